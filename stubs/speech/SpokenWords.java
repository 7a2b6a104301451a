/*
 * Stands in for the person speaking into the microphone, whom a run here does not have: the
 * recognition stand-ins (the Microsoft SDK's SpeechRecognizer, the offline recognizer and the
 * cloud SpeechService) take the words heard in each listening session from here.
 * The words are the system property speech.words: one phrase per session (per phrase window of the
 * SDK's continuous recognition), phrases separated by '|', taken in turn (a session removes its
 * phrase from the property). An empty phrase, or none left, means nothing was heard, and the
 * session (or window) ends with no match.
 */
package speech;

public final class SpokenWords {

    public static final String PROPERTY = "speech.words";

    private SpokenWords() {
    }

    /** The phrase heard in the session now ending, "" when none. */
    public static synchronized String next() {
        String words = System.getProperty(PROPERTY);
        if (words == null) {
            return "";
        }
        int end = words.indexOf('|');
        if (end < 0) {
            System.clearProperty(PROPERTY);
            return words.trim();
        }
        System.setProperty(PROPERTY, words.substring(end + 1));
        return words.substring(0, end).trim();
    }
}

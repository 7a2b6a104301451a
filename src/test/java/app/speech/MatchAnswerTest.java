package app.speech;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How a spoken answer is matched to the words to read (StudySettings.matchAnswer).
 */
@RunWith(RobolectricTestRunner.class)
public class MatchAnswerTest {

    @Test
    public void matchingRules() {
        // The study language is shared state, so it is set before any matching.
        StudySettings.setStudyLanguage("en");
        // Case, punctuation and spaces don't count; the first matching answer is given back.
        assertEquals("Good, morning!", StudySettings.matchAnswer("good morning", new String[]{"good evening", "Good, morning!"}));
        // One extra letter is no match; an empty string means no answer matched.
        assertEquals("", StudySettings.matchAnswer("banana", new String[]{"bananas"}));
        // An empty answer matches nothing, not even an empty word.
        assertEquals("", StudySettings.matchAnswer("", new String[]{""}));
        // Outside Chinese, characters of the same sound are other words.
        assertEquals("", StudySettings.matchAnswer("苹果", new String[]{"平果"}));

        // In Chinese (simplified or traditional) an answer of the same sound is taken.
        StudySettings.setStudyLanguage("zh_cn");
        // Trailing punctuation is dropped, and the listed answer, not the spoken one, is given
        // back.
        assertEquals("平果", StudySettings.matchAnswer("苹果。", new String[]{"西瓜", "平果"}));
        // A shared first character is not enough.
        assertEquals("", StudySettings.matchAnswer("苹果", new String[]{"苹婆"}));
        StudySettings.setStudyLanguage("zh_tw");
        assertEquals("香焦", StudySettings.matchAnswer("香蕉", new String[]{"香焦"}));
    }
}

/*
 * Pulls the main article text out of an HTML page from its <p> elements. extractBody cuts out the
 * body, deletes script, style, comment, pic, h2 and img markup and rejoins tags broken over lines.
 * extractParagraphs then keeps only the <p> matches, turns <br> into line breaks, strips remaining
 * tags and drops empty lines. selectContent picks a run of lines by byte length, returning an
 * empty string when no run qualifies.
 */
package com.garralia.webview.state;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParagraphExtractor {

	private boolean enabled = false;
	private int windowSize = 3;
	private int threshold = 60;
	private int minGap = 1;
	private int maxGap = 20;

	private final static String[][] PATTERNS = {
			{ "(?is)<script.*?>.*?</script>", "" },
			{ "(?is)<style.*?>.*?</style>", "" },
			{ "(?is)<!--.*?-->", "" },
			{ "(?is)<pic.*?>.*?</pic>", "" },
			{ "(?is)<h2.*?>.*?</h2>", "" },
			{ "(?is)<img.*?>", "" } };

	public static String extractBody(String r) {
		// A page without a body yields "", and the later steps then return "".
		Matcher m = Pattern.compile("(?is)<body.*?</body>").matcher(r);
		String body = m.find() ? m.group() : "";
		for (String[] pattern : PATTERNS) {
			body = body.replaceAll(pattern[0], pattern[1]);
		}
		// The doubled escapes match a literal backslash followed by n or t, not real line breaks.
		body = body.replaceAll("\\\\n", "");
		body = body.replaceAll("\\\\t", "");
		// Matches a '<' with its following characters up to a line break; the whole match, with CR
		// and LF removed, replaces it, so "<a\n href=x>" becomes "<a href=x>".
		Matcher lm = Pattern.compile("(<[^<>]+)\\s*\\n\\s*").matcher(body);
		StringBuffer sb = new StringBuffer();
		while (lm.find()) {
			// quoteReplacement stops '$' or '\' in page text from being read as group references.
			lm.appendReplacement(sb, Matcher.quoteReplacement(StripLineBreaks(lm)));
		}
		lm.appendTail(sb);
		body = sb.toString();
		return body;
	}

	private String extractParagraphs(String data) {
		if (null == data || "".equals(data)) {
			return "";
		}
		Matcher m = Pattern.compile("(?is)<p.*?</p>").matcher(data);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			// Each match ends with "\n", so every paragraph starts on its own line before tags are
			// stripped.
			sb.append(m.group());
			sb.append("\n");
		}
		String result = sb.toString();
		if (isEmpty(result)) {
			return "";
		}
		// 换行
		result = result.replaceAll("(?is)<br.*?>", "\n");
		// 标签
		result = result.replaceAll("(?is)<.*?>", "");
		result = result.trim();
		// 按行切割
		String[] tmp = result.split("\n");
		List<String> ll = new ArrayList<String>();
		for (int i = 0; i < tmp.length; i++) {
			if (isEmpty(tmp[i])) {
				continue;
			}
			if (isEmpty(tmp[i].trim())) {
				continue;
			}
			ll.add(tmp[i]);
		}
		tmp = new String[ll.size()];
		for (int i = 0; i < ll.size(); i++) {
			tmp[i] = ll.get(i);
		}
		return selectContent(tmp);
	}

	private boolean isEmpty(String s) {
		return null == s || "".equals(s);
	}

	public String extract(String r) {
		return extractParagraphs(extractBody(r));
	}

	private static String StripLineBreaks(Matcher m) {
		StringBuilder sb = new StringBuilder();
		String input = m.group();
		char c;
		for (int i = 0; i < input.length(); i++) {
			c = input.charAt(i);
			if (c == '\r' || c == '\n') {
				continue;
			}
			sb.append(c);
		}
		return sb.toString();
	}

	// 设置 p 块和极值
	private String selectContent(String[] ps) {
		// Lengths are byte counts in the default charset, so non-ASCII characters count as more
		// than one.
		int begin = -1, end = -1;
		int leng = 0;
		for (int i = 0; i < ps.length; i++) {
			byte[] b = ps[i].getBytes();
			// begin is the first line over 50 bytes; without one there is no content.
			if (b.length > 50) {
				begin = i;
				break;
			}
		}
		if (begin < 0) {
			return "";
		}
		// end is the last line after begin over 20 bytes, searched from the bottom.
		for (int i = ps.length - 1; i > begin; i--) {
			byte[] b = ps[i].getBytes();
			if (b.length > 20) {
				end = i;
				break;
			}
		}
		if (end < 0) {
			return "";
		}
		if (begin >= end) {
			if (ps[begin].getBytes().length < 100) {
				return "";
			} else {
				return ps[begin];
			}
		}
		StringBuilder sb = new StringBuilder();
		// Lines begin through end are all kept, short ones in between included.
		for (int i = begin; i <= end; i++) {
			leng += ps[i].getBytes().length;
			sb.append(ps[i]);
			sb.append("\n");
		}
		// 太小,排除
		if (leng < 200) {
			return "";
		}
		return sb.toString();
	}
}

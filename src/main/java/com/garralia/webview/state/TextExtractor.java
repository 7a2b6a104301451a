/*
 * Extracts a page's main text by how much text falls in a sliding window of lines. extract takes
 * the body, removes scripts, styles and comments, splits markup after each '>' when there are
 * fewer than ten lines, and rejoins tags broken over lines. buildText strips tags line by line,
 * drops empty lines, and scans the remaining lines to find where dense text starts and where it
 * thins out. It stores the unescaped text in the result field, which extract returns, or an empty
 * string if buildText throws.
 */
package com.garralia.webview.state;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextExtractor {

	/**
	 * When false, extraction stops at the first point where text thins out; when true, scanning
	 * resets and later runs are appended too.
	 */
	private boolean keepAll = false;
	/**
	 * Number of lines summed per window.
	 */
	private int windowSize = 6;
	/**
	 * The previous window's character total must exceed this to start a run.
	 */
	private int minChars = 180;
	private int minRun = 2;
	/**
	 * A run ends once both the current and the previous window total at most this many characters.
	 */
	private int maxChars = 20;
	private String result;

	private final static String[][] PATTERNS = {
			{ "(?is)<script.*?>.*?</script>", "" },
			{ "(?is)<style.*?>.*?</style>", "" },
			{ "(?is)<!--.*?-->", "" } };

	private void buildText(String data) {
		// 按行切割
		String[] tmp = data.split("\n");
		// 去空行
		List<String> tmpList = new ArrayList<String>();
		String temp;
		for (int i = 0; i < tmp.length; i++) {
			temp = tmp[i];
			if (null != temp && !"".equals(temp.trim())) {
				tmpList.add(temp);
			}
		}
		tmp = new String[tmpList.size()];
		for (int i = 0; i < tmpList.size(); i++) {
			tmp[i] = tmpList.get(i);
		}

		// 去标签后重新分行
		String r;
		String[] tmp2;
		List<String> tmp2List = new ArrayList<String>();
		for (int i = 0; i < tmp.length; i++) {
			r = tmp[i];
			// 换行
			r = r.replaceAll("(?is)<br.*?>", "\n");
			// 段落结束
			r = r.replaceAll("(?is)</p>", "");
			// 图片
			r = r.replaceAll("(?is)<img.*?/>", "");
			// 次级标题
			r = r.replaceAll("(?is)<h2.*?/h2>", "");
			// 删除所有标签
			r = r.replaceAll("(?is)<.*?>", "").trim();
			if (null != r && !"".equals(r.trim())) {
				// <br> turned into line breaks inside one line, so that line is split again into
				// separate entries.
				if (r.contains("\n")) {
					tmp2 = r.split("\n");
					for (String r2 : tmp2) {
						// 判断如果是空就不记录了
						if (!isEmpty(r2)) {
							tmp2List.add(r2);
						}
					}
				} else {
					tmp2List.add(r);
				}
			}
		}

		tmp = new String[tmp2List.size()];
		for (int i = 0; i < tmp2List.size(); i++) {
			tmp[i] = tmp2List.get(i);
		}

		// 可能含有内容数据
		int start = -1;
		int maxTextLen = windowSize;
		StringBuilder sb = new StringBuilder();
		// Each step sums up to windowSize lines starting at i; near the end the window is
		// shortened so that every line can start a window.
		for (int i = 0, j, brk, len0, k = 0; i < tmp.length; i++) {
			// 块总页字数
			len0 = 0;
			for (j = 0; j < maxTextLen && i + j < tmp.length; j++) {
				len0 += tmp[i + j].length();
			}
			// 没有找到或者为内容结束
			if (start == -1) {
				// 上个字区大于阈值并且当前块有文字
				if (k > minChars && len0 > 0) {
					brk = 0;
					for (j = i - 1; j > 0; j--) {
						if (isEmpty(tmp[j])) {
							brk++;
						} else {
							// 读空断开
							brk = 0;
						}
						// 连续空读
						if (brk == minRun) {
							// 找到
							start = j + minRun;
							break;
						}
					}
					if (start == -1) {
						start = i;
					}
					// Each kept line is preceded by "\n", so the result begins with a line break.
					for (j = start; j <= i; j++) {
						sb.append("\n");
						sb.append(tmp[j]);
					}
				}
			} else {
				// 含有内容并且开始数据
				// 内容字区与前段小于某个值了则结束
				if (len0 <= maxChars && k < maxChars) {
					if (!keepAll) {
						// 不继续记录
						break;
					}
					start = -1;
				}
				sb.append("\n");
				sb.append(tmp[i]);
			}
			// 记录上个字区
			k = len0;
		}

		result = sb.toString();
		// Turns the "[crlf]" marker into a real line break.
		result = result.replace("[crlf]", "\n");
		// Decodes HTML entities, so "&amp;" becomes "&".
		result = org.apache.commons.lang.StringEscapeUtils.unescapeHtml(result);
	}

	private boolean isEmpty(String s) {
		return null == s || "".equals(s);
	}

	public String extract(String r) {
		Matcher m = Pattern.compile("(?is)<body.*?</body>").matcher(r);
		String body = m.find() ? m.group() : "";

		for (String[] pattern : PATTERNS) {
			body = body.replaceAll(pattern[0], pattern[1]);
		}
		body = body.replaceAll("\\\\n", "");
		body = body.replaceAll("\\\\t", "");

		String[] all = body.split("\n");
		// 结果数据过少
		if (all.length < 10) {
			// Pages with few lines are split after every '>', giving the window scan enough lines
			// to work on.
			body = body.replace(">", ">\n");
		}
		// Each tag broken over lines is replaced by its own text with the line breaks removed.
		Matcher lb = Pattern.compile("(<[^<>]+)\\s*\\n\\s*").matcher(body);
		StringBuffer joined = new StringBuffer();
		while (lb.find()) {
			// Only group 1 is kept, so whitespace around the break is dropped too: "<a\n href=x>"
			// becomes "<ahref=x>".
			lb.appendReplacement(joined, Matcher.quoteReplacement(StripLineBreaks(lb)));
		}
		lb.appendTail(joined);
		body = joined.toString();
		try {
			// result is an instance field, so concurrent calls on one instance would share it.
			buildText(body);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private static String StripLineBreaks(Matcher m) {
		StringBuilder sb = new StringBuilder();
		String input = m.group(1);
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

}

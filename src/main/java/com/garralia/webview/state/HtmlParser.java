/*
 * Splits an HTML page into text blocks and returns each block's text as a PageState title. parse
 * must run first: it clears earlier state, strips script, noscript, style and <!...> sections with
 * regexes, and turns the page into an array of one-character strings. extractBlocks then walks
 * that array with a cursor shared with readTag, opening a Block at each '<', naming it after the
 * tag and appending text seen outside tags. Parser state lives in fields, so an instance handles
 * one page at a time.
 */
package com.garralia.webview.state;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** 网页解析器，可以用来解析网页中的文字 */
public class HtmlParser {

	/**
	 * Text gathered after one tag, labelled with that tag's name.
	 */
	private class Block {
		private StringBuilder content;
		private String name;

		public Block() {
			content = new StringBuilder();
		}

		public void appendText(String s) {
			content.append(s);
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getContent() {
			return content == null ? "NULL" : content.toString();
		}

		/**
		 * False for a missing name or whitespace-only text; name "p" with content "  " gives
		 * false.
		 */
		public boolean hasText() {
			if (null == name || "".equals(name))
				return false;
			if (null == content)
				return false;
			String tmp = content.toString().trim();
			if (null == tmp || "".equals(tmp))
				return false;
			return true;
		}

	}

	private LinkedList<Block> blocks;
	private String[] chars;
	private int pos;
	private boolean inTag;
	private String currentTag = "";
	private String[] ignoredTags;
	/**
	 * Tag names after which text is not collected until a tag not in this list, and not longer
	 * than ten characters, is read.
	 */
	private String[] skipTags = { "script", "style", "!--", "/script", "/style",
			"!DOCTYPE" };

	/**
	 * Persists from one tag to the next, so a skipped tag's setting covers all text up to the
	 * following tag.
	 */
	private boolean textEnabled = true;

	/**
	 * 初始化一些参数
	 */
	public HtmlParser() {
		blocks = new LinkedList<Block>();
	}

	/**
	 * 判断是否为忽略的标签
	 * 
	 * @param currentTag
	 */
	private boolean isIgnoredTag(String currentTag) {
		// Compares case-insensitively; parse sets an empty list, so after parse this returns
		// false.
		if (null == ignoredTags || ignoredTags.length == 0)
			return false;
		for (String tag : ignoredTags) {
			if (currentTag.toLowerCase().equals(tag.toLowerCase()))
				// 返回
				return true;
		}
		return false;
	}

	/**
	 * 赋值初始化
	 */
	private void reset() {
		pos = 0;
		currentTag = "";
		blocks.clear();
	}

	private String nextToken() {
		// Returns the character at pos and moves the shared cursor forward by one.
		return chars[pos++];
	}

	/**
	 * 处理输入的字符串
	 * 
	 * @param html
	 */
	public void parse(String html) {
		this.reset();
		if (html != null) {
			// (?is) makes matching case-insensitive and lets . cross line breaks, and the lazy .*?
			// stops each removal at the first closing tag.
			html = html.replaceAll("(?is)<script.*?>.*?</script>", "");
			html = html.replaceAll("(?is)<noscript.*?>.*?</noscript>", "");
			html = html.replaceAll("(?is)<style.*?>.*?</style>", "");
			html = html.replaceAll("(?is)<!.*?>", "");
		}
		// One string per character, so tokens are compared with equals.
		chars = new String[html.length()];
		for (int i = 0; i < html.length(); i++) {
			chars[i] = String.valueOf(html.charAt(i));
		}
		// 如果要忽略某些标签，在此处设置
		this.setIgnoredTags(new String[] {});
	}

	// 得到结果
	public List<PageState> extractBlocks() {
		Block currentBlock = null;
		int tagEnd;
		String token, next;
		int start = 0;

		while (pos < chars.length) {
			token = nextToken();
			// A '<' closes the current block, keeping it only if hasText, and readTag then
			// consumes the tag name.
			if ("<".equals(token.toLowerCase())) {
				if (currentBlock != null && currentBlock.hasText())
					blocks.add(currentBlock);
				currentBlock = new Block();
				// start is the index just after '<', so start - 1 includes the '<' when an ignored
				// tag is copied raw.
				start = pos;
				readTag(true);
			} else if (">".equals(token.toLowerCase())) {
				tagEnd = pos;
				// Only clears inTag so following characters count as text.
				readTag(false);
				if (isIgnoredTag(currentTag)) {
					for (int i = start - 1; i < tagEnd; i++) {
						currentBlock.appendText(chars[i]);
					}
				} else if (currentTag.startsWith("!--")) {
					if (!currentTag.endsWith("--")) {
						boolean flag = true;
						while (flag) {
							// Each pass reads two characters; on "--" a third is read, and if it
							// is not '>' the cursor steps back one so that character can begin the
							// next match.
							if ("-".equals(nextToken()) && "-".equals(nextToken())) {
								next = nextToken();
								if (">".equals(next)) {
									flag = false;
									continue;
								} else {
									pos--;
								}
							}
						}
					}
				} else {
					for (String temp : skipTags) {
						// 用于实现跳过特定标签
						if (currentTag.equals(temp) || currentTag.length() > 10) {
							textEnabled = false;
							break;
						} else {
							textEnabled = true;
						}
					}
					if (textEnabled)
						currentBlock.setName(currentTag);
				}
			} else {
				// Text is kept only outside a tag, while enabled, and once a first tag has opened
				// a block.
				if (!isInTag() && textEnabled && currentBlock != null) {
					currentBlock.appendText(token);
				}
			}
		}
		if (currentBlock != null && !currentBlock.hasText()) {
			blocks.add(currentBlock);
		}

		List<PageState> list = new ArrayList<PageState>();
		for (Block b : blocks) {
			if (b == null) {
				continue;
			}
			PageState vv = new PageState();
			// Each block becomes a PageState with progress 1 and its text as title.
			vv.setProgress(1);
			vv.setTitle(b.getContent());
			list.add(vv);
		}
		return list;
	}

	public void setIgnoredTags(String[] ignoredTags) {
		this.ignoredTags = ignoredTags;
	}

	/**
	 * With true, collects the tag name up to a space that follows at least one name character, or
	 * up to '>', which is put back so extractBlocks sees it. For "<p class=x>" the name is "p" and
	 * inTag stays true, so "class=x" is not added as text.
	 */
	public void readTag(boolean inTag) {
		this.inTag = inTag;
		if (!inTag)
			return;
		currentTag = "";
		boolean flag = true;
		while (flag && pos < chars.length) {
			String token = nextToken();
			if (" ".equals(token) || ">".equals(token)) {
				if (" ".equals(token) && currentTag.length() > 0) {
					flag = false;
				} else if (">".equals(token)) {
					this.inTag = false;
					pos--;
					flag = false;
				}
			} else {
				currentTag += token;
			}
		}
	}

	public boolean isInTag() {
		return this.inTag;
	}
}

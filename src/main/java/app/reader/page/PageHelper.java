/*
 * Turns a plain-text book into screen-sized pages and draws them onto a page-flip widget's two
 * bitmaps. OpenTask splits the file into normalised character blocks, which are cached on disk and
 * held through weak references, and then loads stored chapters or detects them. PagingTask breaks
 * the text into pages by measuring each character, and the result is stored in Realm under the
 * book path and font size. Navigation looks pages up in Realm by page number or character offset
 * and draws them over a background bitmap. setPageWidget must come before openBook, because
 * drawing and status hints need the widget.
 */
package app.reader.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.R;
import com.ixberia.browser.core.db.RealmHelper;
import com.reader.data.Book;
import com.reader.data.Chapter;
import com.reader.data.PageRecord;
import com.reader.data.ReaderContacts.Draw_Status;
import com.reader.data.ReaderContacts.Page_Status;
import com.reader.data.TextBlock;
import com.reader.widget.PageWidget;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 电子书内容帮助类
 */
public class PageHelper extends Handler {

    /**
     * Static, so it is shared by every instance; once true, handleMessage returns at once.
     */
    private static boolean released = false;

    /**
     * Application context, so the helper does not hold on to an Activity; it is used for resources
     * and toasts.
     */
    private Context appContext;
    // 背景颜色
    private int bgColor = 0;
    // 文字颜色
    private int textColor = Color.rgb(50, 65, 78);

    /**
     * Full display size in pixels, read once in init; background and hint bitmaps are created at
     * this size.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Top offset of the text area; each line's baseline is measured down from it.
     */
    private float marginVertical;
    private Typeface typeface;

    /**
     * Formats percentages with one decimal, e.g. 45.67 becomes "45.7".
     */
    private DecimalFormat percentFormat;
    /**
     * One entry per block of normalised book text, in file order; a block's index also names its
     * cache file. Cleared when a different book is opened or on recycle.
     */
    protected final ArrayList<TextBlock> textBlocks;
    /**
     * Sum of all block lengths in normalised characters, rebuilt by splitBook.
     */
    private long totalChars;

    /**
     * Number of pages in the last paging result; zero after a failed paging. Page numbers run from
     * 1 to this value.
     */
    private int pageCount;
    /**
     * Current page number divided by pageCount, updated on each draw of a non-empty page.
     */
    private float progress;

    /**
     * Screen-sized bitmap filled with the background colour; it is copied under every page and
     * hint before text is drawn.
     */
    private Bitmap bgBitmap = null;


    /**
     * Paint for body text; its size and colour are reset from the fields on every drawPage.
     */
    private Paint textPaint;
    // 文字的起始X坐标,
    private float textX;
    /**
     * Font size in pixels; it also keys the cached page records, so a change forces new paging.
     */
    private float textSize;
    private float marginHorizontal;
    private float lineSpacing;
    /**
     * Screen size minus both margins on each axis; line wrapping uses the width and the line count
     * uses the height.
     */
    private float usableWidth, usableHeight;
    /**
     * Whole lines that fit in usableHeight; splitPages closes a page when it reaches this count.
     */
    private int linesPerPage;
    /**
     * Detached copy of the page on screen. Offsets and the chapter index are derived from it, and
     * most navigation returns early while it is null.
     */
    private PageRecord currentPage;

    private Book book;
    private PageListener listener;
    private Paint tipPaint;
    private PageWidget pageWidget;
    private ReaderSettings settings;
    /**
     * Page turns are allowed only in FINISH; OPENING and FAIL also paint a hint over both bitmaps.
     */
    private Draw_Status drawStatus = Draw_Status.FINISH;
    /**
     * Kept so a new paging run can cancel one still in progress.
     */
    private AsyncTask<Long, Void, List<PageRecord>> pagingTask;
    private Page_Status pageStatus = Page_Status.Default;
    private AsyncTask<Book, Void, Long> openTask;

    /**
     * When not -1, getDisplayProgress returns it instead of the computed progress.
     */
    private float overrideProgress = -1;
    /**
     * Page shown before the last nextPage or prevPage, so restoreLastPage can go back to it.
     */
    private PageRecord lastPage;

    public List<Chapter> getChapters() {
        return chapters;
    }

    /**
     * Index into chapters of the current chapter; 0 is also read by nextChapter and prevChapter as
     * "not known yet", and they then recompute it.
     */
    private int currentIndex = 0;

    public float getTextSize() {
        return textSize;
    }

    /**
     * Chapters sorted by start offset, either loaded from Realm or detected from the text.
     */
    private List<Chapter> chapters;

    /**
     * Uses -1 as the "no override" sentinel, so an override of exactly -1 cannot be shown.
     */
    public float getDisplayProgress(){
        if (overrideProgress != -1) {
            return overrideProgress;
        }
        return progress;
    }
    /**
     * Returns "current/total", e.g. "12/340", or an empty string while no page with a positive
     * number is shown.
     */
    public String getPageIndicator() {
        if (currentPage == null || currentPage.getPage() <= 0) {
            return "";
        }
        return String.valueOf(currentPage.getPage()) + "/" + pageCount;
    }
    /**
     * Converts the 0..1 progress to a percentage, e.g. 0.4567 becomes 45.67 and is shown as
     * "45.7%".
     */
    public String getProgressText() {
        float value = getProgressValue();
        float v = value * 100;
        return percentFormat.format(v) + "%";
    }
    /**
     * Set as a side effect of getPageContent to the end offset of the page it found.
     */
    public long getEndPos() {
        return endPos;
    }

    public int getTextColor() {
        return textColor;
    }

    private long endPos = 0;


    /**
     * Jumps to the start offset of the chapter after the current one; at the last chapter nothing
     * happens.
     */
    public void nextChapter() {
        int chaptorIndex = currentIndex;
        if (currentIndex == 0) {
            chaptorIndex = getCurrentChapterIndex();
        }
        long chapterPos;
        chaptorIndex += 1;
        // The target index is stored only after jumpToPos. The redraw inside jumpToPos recomputes
        // currentIndex from the page, and storing afterwards keeps the chapter that was asked for.
        if (chaptorIndex < getChapters().size()) {
            chapterPos = getChapters().get(chaptorIndex).getStartPos();
            jumpToPos(chapterPos);
            currentIndex = chaptorIndex;
        }
    }

    /**
     * Returns false without moving while paging or opening is unfinished, while no page is shown,
     * or on the last page.
     */
    public boolean nextPage() {
        if (drawStatus != Draw_Status.FINISH) {
            return false;
        }

        if (currentPage == null) {
            return false;
        }

        if (currentPage.getPage() >= pageCount) {
            Log.e(TAG, "已经是最后一页了");
            Toast.makeText(appContext, "已经是最后一页了", Toast.LENGTH_SHORT).show();
            return false;
        }
        lastPage = currentPage;
        // The page being left is drawn onto the current bitmap and the following page onto the
        // next bitmap, so the widget can animate between the two.
        drawPage(pageWidget.getCurPage(), currentPage.getLines(), true);
        currentPage = findPageByIndex(currentPage.getPage() + 1);
        drawPage(pageWidget.getNextPage(), currentPage.getLines(), true);
        return true;
    }

    /**
     * Mirrors nextChapter: it moves to the previous chapter's start and does nothing at the first
     * chapter or when no chapters exist.
     */
    public void prevChapter() {
        if (getChapters().size() > 0) {
            int chaptorIndex = currentIndex;
            if (currentIndex == 0) {
                chaptorIndex = getCurrentChapterIndex();
            }
            --chaptorIndex;
            long chapterPos;
            if (chaptorIndex >= 0) {
                chapterPos = getChapters().get(chaptorIndex).getStartPos();
                jumpToPos(chapterPos);
                currentIndex = chaptorIndex;
            }
        }
    }

    /**
     * Mirrors nextPage for the previous page; page 1 is the lower bound.
     */
    public boolean prevPage() {
        if (drawStatus != Draw_Status.FINISH) {
            return false;
        }
        if (currentPage == null) {
            return false;
        }
        if (currentPage.getPage() <= 1) {
            Log.e(TAG, "当前是第一页");
            Toast.makeText(appContext, "当前是第一页", Toast.LENGTH_SHORT).show();
            return false;
        }
        lastPage = currentPage;
        drawPage(pageWidget.getCurPage(), currentPage.getLines(), true);
        currentPage = findPageByIndex(currentPage.getPage() - 1);
        drawPage(pageWidget.getNextPage(), currentPage.getLines(), true);
        return true;
    }

    /**
     * Posted to this Handler, so the Realm write runs on its looper thread rather than in the
     * background task. Every page record for the book path is deleted first, whatever its font
     * size, so only one font size's pages are kept per book.
     */
    private void savePages(List<PageRecord> data) {
        if (data != null && data.size() > 0) {
            post(() -> {
                Realm realm = null;
                try {
                    realm = RealmHelper.getRealm();
                    //保存前，需要删除原有的之前记录
                    RealmQuery<PageRecord> prq = realm.where(PageRecord.class);
                    prq.equalTo("path", book.getFilepath());
                    RealmResults<PageRecord> prs = prq.findAll();
                    if (prs != null && prs.size() > 0) {
                        realm.beginTransaction();
                        prs.deleteAllFromRealm();
                        realm.commitTransaction();
                    }
                    realm.beginTransaction();
                    // Two separate transactions: the old rows are removed before the new ones are
                    // inserted.
                    realm.insertOrUpdate(data);
                    realm.commitTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (realm != null && !realm.isClosed()) {
                        realm.close();
                    }
                }
            });
        }
    }

    /**
     * Finds the page whose inclusive range begin..end holds the offset, e.g. offset 5000 matches a
     * page spanning 4821..5310. The record is copied out of Realm before the instance is closed,
     * so the caller can use it afterwards; null when no page matches or on error.
     */
    private PageRecord findPageByPos(long pos) {
        Realm realm = null;
        try {
            realm = RealmHelper.getRealm();
            RealmQuery<PageRecord> query = realm.where(PageRecord.class);
            query.equalTo("path", book.getFilepath());
            query.greaterThanOrEqualTo("end", pos);
            query.lessThanOrEqualTo("begin", pos);
            PageRecord pr = query.findFirst();
            if (pr != null) {
                return realm.copyFromRealm(pr);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
    }

    /**
     * Looks up a page by its 1-based number for the current book path and returns a detached copy,
     * or null.
     */
    private PageRecord findPageByIndex(int index) {
        Realm realm = null;
        try {
            realm = RealmHelper.getRealm();
            RealmQuery<PageRecord> query = realm.where(PageRecord.class);
            query.equalTo("path", book.getFilepath());
            query.equalTo("page", Integer.valueOf(index));
            PageRecord pr = query.findFirst();
            if (pr != null) {
                return realm.copyFromRealm(pr);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
    }

    /***
     * 获得背景的位图。
     */
    public Bitmap getBgBitmap() {
        return bgBitmap;
    }

    public void setBgBitmap(Bitmap bitmap) {
        this.bgBitmap = bitmap;
    }

    /**
     * Uses the chapter title while chapters exist; otherwise it falls back to the book name, or an
     * empty string when no book is set.
     */
    public String getChapterTitle() {
        if (getChapters().size() > getCurrentChapterIndex()) {
            return  getChapters().get(currentIndex).getTitle();
        } else {
            return  book == null ? "" : book.getName();
        }
    }
    /**
     * Walks the chapters in start order and keeps the last one whose start offset is at or before
     * the end of the current page. For example, with starts 0, 5000 and 12000 and a page ending at
     * 6000, the result is 1. The result is 0 when no page is shown or when the page ends before
     * the first chapter.
     */
    public int getCurrentChapterIndex() {
        if (currentPage == null) {
            return 0;
        }
        int index = 0;
        for (int i = 0; getChapters().size() > i; i++) {
            Chapter chapterItem = getChapters().get(i);
            if (chapterItem != null) {
                if (currentPage.getEnd() < chapterItem.getStartPos()) {
                    return index;
                } else {
                    index = i;
                }
            }
        }
        return index;
    }
    public long getStartPos() {
        if (currentPage != null) {
            return currentPage.getBegin();
        }
        return 0;
    }


    public float getProgressValue() {
        return progress;
    }

    public String getBookId() {
        if (book != null) {
            return book.realmGet$id();
        }
        return "";
    }

    public String getBookPath() {
        if (book != null) {
            return book.getFilepath();
        }
        return "";
    }

    /**
     * appContext is set before init runs, because init reads dimensions and colours through it.
     */
    public PageHelper(Context context, PageListener pageListener) {
        appContext = context.getApplicationContext();
        this.listener = pageListener;
        percentFormat = new DecimalFormat("#0.0");
        textBlocks = new ArrayList<TextBlock>();
        chapters = new ArrayList<Chapter>();
        init(context);
    }

    /**
     * 背景颜色
     *
     * @param color
     */
    public void applyBgColor(int color) {
        if (pageWidget != null) {
            pageWidget.setBgColor(color);
        }
    }

    private static final String TAG = "PageHelper";

    /**
     * Runs in the background: it prepares the text blocks and chapters, then returns the saved
     * read offset, or -1 on failure. Blocks and chapters are built only when their lists are
     * empty, so reopening the same book reuses them.
     */
    private class OpenTask extends AsyncTask<Book, Void, Long> {
        @Override
        protected Long doInBackground(Book... params) {
            try {
                Book b = params[0];
                if (b == null || TextUtils.isEmpty(b.realmGet$id())) {
                    return Long.valueOf(-1);
                }
                String filePath = ChapterFiles.getTextPath(b.getFilepath(), b.realmGet$id());
                if (textBlocks.size() <= 0) {
                    splitBook(b.realmGet$id(), filePath, b.getEncoding());
                }
                if (chapters.size() <= 0) {
                    loadChapters(b.realmGet$id());
                }

                return Long.valueOf(b.getReadPos());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Long.valueOf(-1);
        }

        @Override
        protected void onPostExecute(Long lastPos) {
            super.onPostExecute(lastPos);
            if (isCancelled()) {
                return;
            }
            // -1 marks failure and shows the load-failed hint; otherwise paging starts at the
            // saved offset, so the reader resumes there.
            if (lastPos.longValue() == -1L) {
                setDrawStatus(Draw_Status.FAIL);
                if (listener != null) {
                    listener.onPageReady(false);
                }
            } else {
                startPaging(lastPos);
            }
        }
    }

    /**
     * Draws the same page onto both widget bitmaps, so the shown and pending frames match after a
     * jump, a restyle or a resize.
     */
    private void refreshPages(Boolean disableAnim) {
        if (pageWidget == null || currentPage == null) {
            return;
        }
        drawPage(pageWidget.getCurPage(), currentPage.getLines(), disableAnim);
        drawPage(pageWidget.getNextPage(), currentPage.getLines(), disableAnim);
    }

    /**
     * Inclusive on both ends, matching the range test used to find pages.
     */
    public boolean isInPage(long pos) {
        if (currentPage == null) {
            return false;
        }
        return pos >= currentPage.getBegin() && pos <= currentPage.getEnd();
    }

    /**
     * Line count and left offset depend on the font size, so both are recomputed before paging
     * again from the first offset of the current page, which keeps the reader at the same text.
     */
    public void setTextSize(int size) {
        textSize = size;
        textPaint.setTextSize(textSize);
        updateLineCount();
        updateTextX();

        long startPos = 0;
        if (currentPage != null) {
            startPos = currentPage.getBegin();
        }
        startPaging(startPos);
    }

    public void setPageWidget(PageWidget pageWidget) {
        this.pageWidget = pageWidget;
    }
    /**
     * The steps are ordered: screen size and margins come before the usable area, the text size
     * before the line count, and the stored background colour before drawBackground. The widget is
     * usually not set yet, so applyBgColor does nothing here.
     */
    private void init(Context context) {
        settings = ReaderSettings.getInstance(context);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 屏幕分辨率
        DisplayMetrics displayMets = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMets);

        screenWidth = displayMets.widthPixels;
        screenHeight = displayMets.heightPixels;

        marginHorizontal = appContext.getResources().getDimension(R.dimen.readingMarginWidth);
        marginVertical = appContext.getResources().getDimension(R.dimen.readingMarginHeight);

        lineSpacing = context.getResources().getDimension(R.dimen.reading_line_spacing);
        usableWidth = screenWidth - marginHorizontal * 2;
        usableHeight = screenHeight - marginVertical * 2;

        typeface = settings.getTypeface();
        textSize = settings.getTextSize();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTypeface(typeface);
        textPaint.setSubpixelText(true);

        tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipPaint.setTextAlign(Paint.Align.LEFT);
        tipPaint.setTextSize(appContext.getResources().getDimension(R.dimen.reading_max_text_size));
        tipPaint.setColor(textColor);
        tipPaint.setTypeface(typeface);
        tipPaint.setSubpixelText(true);

        updateLineCount();
        bgColor = settings.getBgColor();
        drawBackground(settings.isNightMode());

        updateTextX();
    }
    /**
     * Whole lines only, e.g. usableHeight 1800, textSize 48 and lineSpacing 12 give 1800 / 60 = 30
     * lines.
     */
    private void updateLineCount() {
        linesPerPage = (int) (usableHeight / (textSize + lineSpacing));
    }

    /**
     * Measures one ideographic space as the cell width and splits the width left over after whole
     * cells between both sides. For example, usableWidth 1000 and a 48 px cell leave 1000 % 48 =
     * 40, so text starts 20 px after the margin.
     */
    private void updateTextX() {
        float textWidth = textPaint.measureText("　");
        float mLeftWidth = usableWidth % textWidth;
        textX = marginHorizontal + (mLeftWidth / 2);
    }

    public void setOverrideProgress(float override) {
        this.overrideProgress = override;
    }


    @Override
    public void handleMessage(Message msg) {
        if (released) {
            return;
        }
        int selectedPosition = msg.what;

    }

    /**
     * 获得当前页的内容
     *
     * @return
     */
    public String getPageContent(long position) {
        // Joins the page's lines with no separator between them and records the page end in
        // endPos; returns an empty string when no page holds the offset.
        try {
            PageRecord pageRecord = findPageByPos(position);
            if (pageRecord != null) {
                endPos =  pageRecord.getEnd();
                StringBuffer sb = new StringBuffer();
                List<String> lines = pageRecord.getLines();
                for (int i = 0; i < lines.size(); i++) {
                    sb.append(lines.get(i));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only one paging run is kept: an unfinished one is cancelled before the new one starts.
     */
    private void startPaging(long startPos) {
        if (pagingTask != null && pagingTask.getStatus() != AsyncTask.Status.FINISHED) {
            pagingTask.cancel(true);
        }
        setPageStatus(Page_Status.Counting);
        pagingTask = new PagingTask(startPos);
        pagingTask.execute();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Builds or loads the page list for the current book and font size, then picks the page
     * holding startPos.
     */
    private class PagingTask extends AsyncTask<Long, Void, List<PageRecord>> {
        private long startPos;
        private boolean running = true;
        /**
         * Set to true only when pages were computed by splitPages, which tells onPostExecute to
         * store them.
         */
        private boolean fromDb = false;
        public PagingTask(long startPos) {
            this.startPos = startPos;
        }
        @Override
        protected List<PageRecord> doInBackground(Long... params) {
            Realm realm = null;
            try {
                realm = RealmHelper.getRealm();
                RealmQuery<PageRecord> prq = realm.where(PageRecord.class);
                prq.equalTo("path", book.getFilepath());
                // Stored pages are reused only when their font size equals the current text size;
                // otherwise the text is paged again.
                prq.equalTo("fontsize", Float.valueOf(textSize));
                RealmResults<PageRecord> prs = prq.findAll();
                if (prs != null && prs.size() > 0) {
                    fromDb = false;
                    return realm.copyFromRealm((Iterable<PageRecord>) prs);
                }
                fromDb = true;
                return splitPages(book.realmGet$id());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (realm != null && !realm.isClosed()) {
                    realm.close();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<PageRecord> result) {
            super.onPostExecute(result);
            if (!isRunning()) {
                setPageStatus(Page_Status.Default);
                return;
            }
            setPageStatus(Page_Status.Refreshing);
            boolean ready = false;
            // A non-empty result sets pageCount and re-enables page turns, and readiness is
            // reported only when a widget and a matching page exist. An empty or null result sets
            // pageCount to 0 and shows the failure hint.
            if (result != null && result.size() > 0) {
                pageCount = result.size();
                if (fromDb) {
                    savePages(result);
                }
                setDrawStatus(Draw_Status.FINISH);

                for (PageRecord pr : result) {
                    if (pr != null) {
                        // Inclusive range test; the first page that holds the saved offset becomes
                        // the current page.
                        if (startPos >= pr.getBegin() && startPos <= pr.getEnd()) {
                            currentPage = pr;
                            break;
                        }
                    }
                }

                if (pageWidget != null && currentPage != null) {
                    refreshPages(true);
                    ready = true;
                }
            } else {
                pageCount = 0;
                setDrawStatus(Draw_Status.FAIL);
            }
            if (listener != null) {
                listener.onPageReady(ready);
            }
            setPageStatus(Page_Status.Default);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            if (isCancelled()) {
                running = false;
            }
        }

        private boolean isRunning() {
            return running;
        }

        /**
         * 从书籍中分割出页
         *
         * @return
         */
        private List<PageRecord> splitPages(String bookId) {
            // Text is consumed character by character. A line is flushed when the next character
            // would push it past usableWidth, or at a CR or LF, and a page is closed each time
            // linesPerPage lines are collected. Offsets are cumulative over all blocks, so
            // fileLength holds the characters in earlier blocks.
            if (textBlocks == null || textBlocks.size() == 0) {
                return null;
            }

            List<PageRecord> pages = new ArrayList<PageRecord>();
            List<String> lines = new ArrayList<String>();
            int fileLength = 0;
            int begin = 0;
            int pageIndex = 0;
            for (int i = 0; isRunning() && i < textBlocks.size(); i++) {
                char[] buf = loadBlockText(bookId, i);

                if (buf != null && buf.length > 0) {
                    String line = "";
                    float lineWidth = 0;
                    for (int k = 0; k < buf.length; k++) {
                        char ch = buf[k];
                        if (!(ch == '\r' || ch == '\n')) {
                            float textWidth = textPaint.measureText(ch + "");
                            lineWidth += textWidth;
                            // For example, with usableWidth 300 and 40 px characters, seven fit
                            // (280) and the eighth reaches 320. The eighth then starts the next
                            // line and is counted as that line's width.
                            if (lineWidth > usableWidth) {// 一行已满
                                lines.add(line);
                                line = ch + "";
                                lineWidth = textWidth;
                                if (lines.size() == linesPerPage) {
                                    pageIndex++;
                                    // On a width wrap, the page ends at the character before k and
                                    // the next page begins at k, because character k opens the new
                                    // line.
                                    PageRecord pr = buildPage(begin, fileLength + k - 1, lines, pageIndex);
                                    pages.add(pr);
                                    begin = fileLength + k;
                                    lines.clear();
                                }
                            } else {
                                line = line + ch;
                            }
                        } else {
                            // Text is normalised to CRLF, so the CR flushes the line and the
                            // following LF finds it empty and adds nothing. Here the break
                            // character belongs to the closing page, and the next page begins
                            // after it.
                            if (!TextUtils.isEmpty(line)) {
                                lines.add(line);
                                if (lines.size() == linesPerPage) {
                                    pageIndex++;
                                    PageRecord pr = buildPage(begin, fileLength + k, lines, pageIndex);
                                    pages.add(pr);
                                    lines.clear();
                                    begin = fileLength + k + 1;
                                }
                                lineWidth = 0;
                                line = "";
                            }
                        }

                    }
                    fileLength += buf.length;
                }
            }
            if (!isRunning()) {
                return null;
            }
            // Leftover lines form a last, shorter page that ends at the final character of the
            // text.
            if (lines.size() > 0) {
                long end = fileLength - 1;
                pageIndex++;
                PageRecord pr = buildPage(begin, end, lines, pageIndex);

                pages.add(pr);
                lines.clear();
            }
            return pages;
        }

        /**
         * Each record carries the book path and font size, which are the keys used to find cached
         * pages later.
         */
        private PageRecord buildPage(long begin, long end, List<String> lines, int pageIndex) {
            PageRecord pr = new PageRecord();
            pr.setPath(book.getFilepath());
            pr.setBegin(begin);
            pr.setEnd(end);
            pr.setFontSize(textSize);
            pr.setPage(pageIndex);
            pr.setLines(lines);
            return pr;
        }
    }

    /**
     * Records the status and tells the listener: loading is true while Counting or Refreshing and
     * false otherwise.
     */
    private void setPageStatus(Page_Status status) {
        pageStatus = status;
        if (listener == null) {
            return;
        }
        switch (status) {
            case Default:
                listener.onLoading(false);

                break;
            case Refreshing:
                listener.onLoading(true);
                break;
            case Counting:
                listener.onLoading(true);
                break;
            default:
                listener.onLoading(false);
                break;

        }
    }

    /**
     * Needs both a book and a widget, and otherwise reports not ready. Cached blocks and chapters
     * are dropped only when the book id changes, and currentIndex is reset so the chapter is
     * recomputed after the first draw.
     */
    public void openBook(Book book) {
        if (book == null || pageWidget == null) {
            if (listener != null) {
                listener.onPageReady(false);
            }
            return;
        }
        setDrawStatus(Draw_Status.OPENING);
        try {
            currentIndex = 0;
            if (this.book != null && !TextUtils.equals(this.book.realmGet$id(), book.realmGet$id())) {
                textBlocks.clear();
                chapters.clear();
            }
            this.book = book;
            // An earlier open still running is cancelled, so its result cannot start paging for
            // the wrong book.
            if (openTask != null && openTask.getStatus() != AsyncTask.Status.FINISHED) {
                openTask.cancel(true);
            }
            openTask = new OpenTask();
            openTask.execute(book);
        } catch (Exception e) {
            setDrawStatus(Draw_Status.FAIL);
            e.printStackTrace();
        }
    }

    /**
     * Changes currentPage only; the bitmaps are redrawn when a later draw happens.
     */
    public void restoreLastPage() {
        currentPage = lastPage;
    }

    public void jumpToPos(long pos) {
        currentPage = findPageByPos(pos);
        refreshPages(true);
    }

    public void setBgColor(int color) {
        this.bgColor = color;
        fillBackground(color, getTextColor());
        refreshPages(false);
    }

    /**
     * Maps a 0..1 fraction to a page number, rounding up with a minimum of 1. For example, 200
     * pages at 0.305 give ceil(61.0) = page 61, and 0 gives page 1.
     */
    public void jumpToProgress(float percent) {
        currentPage = findPageByIndex(Math.max((int) Math.ceil(pageCount * percent), 1));
        refreshPages(true);
    }

    /**
     * FINISH draws nothing. OPENING and FAIL paint their text centred on both bitmaps, and any
     * other status paints the background with an empty text, which needs pageWidget to be set.
     */
    private void setDrawStatus(Draw_Status s) {
        drawStatus = s;
        if (drawStatus == Draw_Status.FINISH) {
            return;
        }
        String text = "";

        if (drawStatus == Draw_Status.OPENING) {
            text = EotuApplication.getInstance().getResources().getString(com.ixberia.browser.R.string.loading);
        } else if (drawStatus == Draw_Status.FAIL) {
            text = EotuApplication.getInstance().getResources().getString(com.ixberia.browser.R.string.load_failed);
        }
        drawHint(pageWidget.getCurPage(), text);
        drawHint(pageWidget.getNextPage(), text);
    }

    /**
     * Centres the text vertically by putting its baseline halfway after removing the font's top
     * and bottom. For example, height 1920, top -50 and bottom 12 give (1920 - 12 + 50) / 2 = 979.
     */
    private void drawHint(Bitmap b, String text) {
        Canvas c = new Canvas(b);
        c.drawBitmap(getBgBitmap(), 0, 0, null);
        tipPaint.setColor(getTextColor());
        tipPaint.setTextAlign(Paint.Align.CENTER);
        Rect drawTextBounds = new Rect(0, 0, screenWidth, screenHeight);
        Paint.FontMetricsInt fmi = tipPaint.getFontMetricsInt();
        int baseline = (drawTextBounds.bottom + drawTextBounds.top - fmi.bottom - fmi.top) / 2;
        tipPaint.setTextAlign(Paint.Align.CENTER);
        c.drawText(text, drawTextBounds.centerX(), baseline, tipPaint);
        pageWidget.postInvalidate();

    }

    /**
     * 当前页的文字内容放到画布上。
     *
     * @param paintBmp    画板
     * @param pageBuilder 页内容
     */
    private void drawPage(Bitmap paintBmp, List<String> pageBuilder, Boolean disableAnim) {
        // Repaints the background first, so stale text is cleared even when the page has no lines.
        // An empty page returns early, without a progress update or invalidate.
        if (paintBmp == null || paintBmp.isRecycled()) {
            return;
        }
        // Only draws that pass true update the stored chapter index from the current page.
        if (getChapters().size() > 0 && disableAnim) {
            currentIndex = getCurrentChapterIndex();
        }
        Canvas canvas = new Canvas(paintBmp);
        canvas.drawBitmap(getBgBitmap(), 0, 0, null);
        textPaint.setTextSize(this.getTextSize());
        textPaint.setColor(getTextColor());

        if (pageBuilder.size() == 0) {
            return;
        }
        if (pageBuilder.size() > 0) {
            // Each line advances by textSize + lineSpacing before it is drawn, e.g. margin 40,
            // size 48 and spacing 12 put the baselines at 100, 160, 220 and so on.
            float currentHeight = marginVertical;

            for (String line : pageBuilder) {
                currentHeight += textSize + lineSpacing;
                canvas.drawText(line, textX, currentHeight, textPaint);
            }
        }
        if (pageCount > 0) {
            // Progress is the page number over pageCount, e.g. page 50 of 200 gives 0.25. The
            // book's read offset becomes the page start, so reopening resumes there.
            progress = currentPage.getPage() * 1.0F / pageCount;
            if (book != null) {
                book.setReadPos(currentPage.getBegin());
            }
            if (listener != null) {
                listener.onProgressChanged(progress);
                listener.onBookChanged(book);
            }
        }

        pageWidget.postInvalidate();
    }

    /**
     * Frees the background bitmap, releases the widget and empties the block and chapter caches.
     * Drawing needs a new background bitmap afterwards.
     */
    public void recycle() {
        if (bgBitmap != null) {
            bgBitmap.recycle();
        }
        if (pageWidget != null) {
            pageWidget.release();
        }
        if (textBlocks != null) {
            textBlocks.clear();
        }
        if (chapters != null) {
            chapters.clear();
        }
    }
    /**
     * 清除背景并切换颜色
     *
     * @param isDark
     */
    public void refresh(Boolean isDark) {
        drawBackground(isDark);
        refreshPages(false);
    }
    /**
     * Night mode uses a black page, grey text and a black widget. Otherwise the stored bgColor is
     * used, with the text and widget colours taken from resources.
     */
    private void drawBackground(boolean isDark) {
        int bgColor = Color.BLACK;
        int textColor;
        int widgetBgColor;
        if (isDark) {
            textColor = Color.rgb(128, 128, 128); //灰色
            widgetBgColor = Color.BLACK;
        } else {
            bgColor = this.bgColor;
            textColor = appContext.getResources().getColor(R.color.reader_font);
            widgetBgColor = appContext.getResources().getColor(R.color.reader_bg);
        }
        fillBackground(bgColor, textColor);
        applyBgColor(widgetBgColor);
    }

    /**
     * A new screen-sized RGB_565 bitmap replaces the background each time, and the text colour is
     * set with it.
     */
    private void fillBackground(int bgColor, int textColor) {
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        c.drawColor(bgColor);
        setBgBitmap(bitmap);
        setTextColor(textColor);
    }

    /**
     * The encoding is detected when the book gives none, with utf-8 as the fallback, and it is
     * saved on the book because loadBlockText rereads block files with it. Each block is read into
     * a fresh 30000-char array.
     */
    private void splitBook(String bookId, String bookPath, String encoding) throws IOException {
        if (TextUtils.isEmpty(encoding)) {
            encoding = ChapterFiles.detectEncoding(bookPath);
        }
        if (TextUtils.isEmpty(encoding)) {
            encoding = "utf-8";
        }
        book.setEncoding(encoding);
        File file = new File(bookPath);
        InputStreamReader isr = new InputStreamReader(new FileInputStream(file), encoding);
        int sectionCount = 0;
        totalChars = 0;
        textBlocks.clear();
        int bufferSize = 30000;
        // 按块读取，整理段落换行后缓存到分块文件中
        while (true) {
            // A short final read leaves the rest of the array as '\0', which the NUL removal below
            // strips from the block.
            char[] buffer = new char[bufferSize];
            if (isr.read(buffer) == -1) {
                break;
            }
            // Each raw block is normalised before caching: every line break (CRLF, LF or CR) plus
            // any following run of breaks or whitespace becomes one CRLF and two ideographic
            // spaces, so each paragraph starts indented by two full-width spaces; NUL characters
            // are dropped.
            // Offsets stored in pages and chapters count these normalised characters, not bytes or
            // raw characters of the source file.
            char[] blockChars = new String(buffer).replaceAll("(\r\n|\r|\n)+\\s*", "\r\n\u3000\u3000").replaceAll("\0","").toCharArray();
            totalChars += blockChars.length;

            TextBlock block = new TextBlock();
            block.setLength(blockChars.length);
            block.setChars(new WeakReference<char[]>(blockChars));
            textBlocks.add(block);
            String blockFileName = ChapterFiles.getBlockPath(bookId, sectionCount);
            try {
                File blockFile = new File(blockFileName);
                // An existing block file is kept unchanged, so the cache written by an earlier
                // open is reused.
                if (!blockFile.exists()) {
                    blockFile.createNewFile();
                    OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(blockFileName), encoding);
                    osw.write(blockChars);
                    osw.close();
                }
            } catch (IOException e) {
                throw new RuntimeException("Error during writing " + blockFileName);
            }
            sectionCount++;
        }
        isr.close();
    }
    /**
     * Stored chapters are loaded in start order when present. Otherwise each block's paragraphs
     * are scanned and the result is stored, so later opens skip the scan. Throws when no text
     * blocks are loaded.
     */
    private void loadChapters(String bookId) throws Exception {

        if (textBlocks == null || textBlocks.size() <= 0) {
            throw new Exception("Book Cache is Null!!!");
        }

        long chapterOffset = 0;
        Realm realm = RealmHelper.getRealm();
        try {
            RealmQuery<Chapter> pqrs = realm.where(Chapter.class);
            pqrs.equalTo("id", bookId);
            RealmResults<Chapter> chapterCaches = pqrs.findAll().sort("startpos");

            if (chapterCaches != null && chapterCaches.size() > 0) {
                // The placeholder row stored when no chapters were found has no title, so it
                // means an empty list.
                if (chapterCaches.size() == 1 && chapterCaches.first().getTitle() == null) {
                    chapters.clear();
                } else {
                    List<Chapter> chapterCacheList = realm.copyFromRealm((Iterable<Chapter>) chapterCaches);
                    chapters.addAll(chapterCacheList);
                }
            } else {
                //没数据表示是第一次加载，也可能先前从没有这么表的数据
                for (int i = 0; i < textBlocks.size(); i++) {

                    char[] buffer = loadBlockText(bookId, i);
                    if (buffer != null && buffer.length > 0) {
                        String line = new String(buffer);
                        String[] lines = line.split("\r\n");
                        for (String paragraphline : lines) {
                            if (paragraphline.length() <= 30 && (paragraphline
                                    .matches(".*第.{1,4}章.*") || paragraphline
                                    .matches(".*第.{1,4}节.*"))) {
                                Chapter c = new Chapter();
                                c.setStartPos(chapterOffset);
                                c.setTitle(paragraphline.replaceAll("^[\\s\u3000]+", ""));
                                c.setId(bookId);
                                c.setKey(bookId + paragraphline);

                                chapters.add(c);
                            }
                            // The offset grows by the paragraph length, plus 2 when it contains
                            // two ideographic spaces in a row or plus 1 when it contains one. For
                            // example, a 7-character paragraph starting with the two-space indent
                            // adds 9.
                            chapterOffset += paragraphline.contains("　　") ?
                                    paragraphline.length() + 2 :
                                    paragraphline.contains("　") ? paragraphline.length() + 1 : paragraphline.length();

                        }

                    }

                }
                realm.beginTransaction();
                // When no headings are found, one untitled row keyed by the book id is stored as a
                // marker, and the check on load reads it as "no chapters".
                if (chapters.size() <= 0) {
                    Chapter c = new Chapter();
                    c.setId(bookId);
                    c.setKey(bookId);
                    realm.copyToRealmOrUpdate(c);
                } else {
                    realm.insertOrUpdate(chapters);
                }
                realm.commitTransaction();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
    }

    /**
     * Returns the block's characters from memory while the weak reference still holds a
     * full-length array. Otherwise it rereads exactly block-length characters from the block file
     * and holds them weakly again. Returns null when no blocks are loaded, and blockIndex must be
     * within the list.
     */
    private char[] loadBlockText(String bookId, int blockIndex) {
        if (textBlocks.size() == 0) {
            return null;
        }
        TextBlock block = textBlocks.get(blockIndex);
        char[] buffer = block.getChars().get();
        if (buffer == null || buffer.length != block.getLength()) {
            // 缓存已被回收，从分块文件重新读取
            InputStreamReader isr = null;
            try {
                char[] blockBuffer = new char[(int) block.getLength()];
                String blockFileName = ChapterFiles.getBlockPath(bookId, blockIndex);
                File blockFile = new File(blockFileName);
                isr = new InputStreamReader(new FileInputStream(blockFile), book.getEncoding());
                if (isr.read(blockBuffer) == -1) {
                    isr.close();
                    throw new RuntimeException("Error during reading " + blockFileName);
                }
                block.setChars(new WeakReference<char[]>(blockBuffer));
                buffer = blockBuffer;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (isr != null) {
                    try {
                        isr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return buffer;
    }

    /**
     * Callbacks on the UI thread: onLoading follows the paging status, and onPageReady reports
     * whether a page can be drawn. onProgressChanged and onBookChanged follow each drawn non-empty
     * page.
     */
    public static interface PageListener {
        void onProgressChanged(float progress);
        void onBookChanged(Book book);
        void onPageReady(boolean canDraw);
        void onLoading(boolean loading);
    }
}

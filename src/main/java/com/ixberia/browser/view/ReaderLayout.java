/*
 * Builds the book reading screen: it inflates a layout holding a page widget, a top bar, a bottom
 * menu and a hidden settings panel, and gives the page widget to a PageHelper that opens and pages
 * through the book. The helper reports back through the PageListener callbacks (loading, page
 * ready, progress, book changed), which refresh the chapter list, progress bar, chapter title and
 * page indicator. Menu taps open one of three sub-panels (catalog, progress, font) inside the
 * settings panel. Font size, background colour, night mode and brightness choices are written to
 * the shared ReaderSettings and pushed to the controller. Read-aloud runs over EventBus: speak
 * posts the content at a position with a detected language, and continueSpeaking advances to the
 * next page and posts again, while back, brightness and book events go out through the
 * PlaybackCallback given to setListener.
 */
package com.ixberia.browser.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.reader.page.PageHelper;
import app.reader.page.ReaderSettings;
import com.garralia.webview.state.WebViewSettings;
import com.ixberia.browser.R;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.listener.PlaybackCallback;
import com.ixberia.libcore.utils.LocaleUtils;
import com.reader.adapter.CatalogAdapter;
import com.reader.data.Book;
import com.reader.widget.PageWidget;
import com.reader.widget.ReaderColorView;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.prefs.PreferenceManager;

import org.greenrobot.eventbus.EventBus;

public class ReaderLayout extends FrameLayout implements View.OnClickListener, PageHelper.PageListener {
    /**
     * Background colours offered in the colour row, one swatch per entry; initColorViews selects
     * the entry equal to settings.getBgColor(), so a stored colour outside this list leaves no
     * swatch selected.
     */
    private static final int[] pageColors = new int[]{Color.parseColor("#bca886"), Color.parseColor("#ffffff"), Color
            .parseColor("#d6eacd"), Color.parseColor("#eabae5"), Color.parseColor("#b3e4f0"),
            Color.parseColor("#c4c1fe")};
    /**
     * Created in the constructor with this layout as its PageListener; it holds the book,
     * pagination and text size, and reports loading, readiness and progress back through the
     * callbacks below.
     */
    PageHelper readerController;
    private TextView fontSizeMinText;
    private TextView fontSizeSmallText;
    private TextView fontSizeNormalText;
    private TextView fontSizeBigText;
    private TextView fontSizeMaxText;
    private SeekBar lightSeek;
    private CatalogAdapter catalogAdapter;
    private RelativeLayout topLayout;
    private View bottomMenuLayout;
    private RelativeLayout catalogLayout;
    private LinearLayout progressLayout;
    private LinearLayout fontLayout;
    private LinearLayout colorLayout;
    private View progressOtherView;
    private View fontOtherView;
    private ImageView lightIcon;
    private RecyclerView catalogRecycler;
    private ImageView backIcon;
    private ImageView transIcon;
    private TextView pageCountText;
    private TextView windowCountText;
    private ImageView preIcon;
    private ImageView nextIcon;
    private ImageView revokeIcon;
    private ImageView speakIcon;
    private ImageView catalogMenuIcon;
    private ImageView progressMenuIcon;
    private TextView fontMenuText;
    private ImageView modeMenuIcon;
    private RelativeLayout countMenuLayout;
    private TextView catalogDetailText;
    private TextView progressShowText;
    private SeekBar progressSeek;
    private PageWidget pageWidget;
    private ProgressBar loadProgress;
    private ImageView catalogCloseIcon;
    private View settingLayout;
    /**
     * Receives onUrlResolved with the book path (false from the back button, true when a page
     * fails to become ready), onRateChanged for brightness, onPrepared from the window-count
     * button and onDataLoaded when the book changes.
     */
    PlaybackCallback listener;
    /**
     * showDialog sets it and hideDialog clears it.
     */
    boolean dialogShown = false;
    ReaderSettings settings;
    /**
     * True while read-aloud is running; continueSpeaking does nothing unless it is set, and an
     * empty page or a stop tap clears it.
     */
    private boolean speaking = false;
    /**
     * Raised for the duration of a revoke jump so a call that re-enters that case meanwhile
     * returns at once.
     */
    private boolean revoking = false;
    /**
     * Set true by the system-brightness button and recomputed by setLightSeek before each move of
     * the brightness bar made from code.
     */
    boolean systemLight = false;
    /**
     * Position the next read-aloud chunk starts from: zero when speech is stopped, the current
     * page's start when started, and the controller's end position plus one after each page.
     */
    private long speakPosition = 0;
    private PageWidget.TouchListener touchListener = new ReaderPageListener(this);
    /**
     * Handles the controls inside the settings panel, while onClick handles the top bar and bottom
     * menu.
     */
    private View.OnClickListener toolbarClickListener = (view -> {
        switch (view.getId()) {
            // The catalog backdrop, its close icon and the empty areas beside the progress and
            // font panels all close the whole settings panel.
            case R.id.catalog_layout:
            case R.id.catalog_close:
            case R.id.progress_other:
            case R.id.font_other:
                setSettingVisible(false);
                break;
            case R.id.pre_icon:
                if (readerController != null) {
                    readerController.prevChapter();
                }
                break;
            case R.id.next_icon:
                if (readerController != null) {
                    readerController.nextChapter();
                }
                break;
            case R.id.revoke_img:
                // Jumps to the controller's displayed progress value; any exception from the jump
                // or the sleep is printed, and the flag is still cleared afterwards.
                if (readerController == null || revoking) {
                    break;
                }
                revoking = true;
                try {
                    readerController.jumpToProgress(readerController.getDisplayProgress());
                    Thread.sleep(100);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                revoking = false;
                break;
            // Nothing happens if settings already marks system brightness; otherwise the listener
            // is told with -1 as the level. The setting itself is not written here; in this class
            // only setBrightness calls setSystemLight.
            case R.id.light_default:
                if (settings.isSystemLight()) {
                    return;
                }
                systemLight = true;
                if (listener != null) {
                    listener.onRateChanged(systemLight, -1);
                }
                break;
            // Each size button highlights itself, and setFontStatus applies the size stored in its
            // tag.
            case R.id.font_size_min:
                setFontStatus(fontSizeMinText);
                break;
            case R.id.font_size_small:
                setFontStatus(fontSizeSmallText);
                break;
            case R.id.font_size_normal:
                setFontStatus(fontSizeNormalText);
                break;
            case R.id.font_size_big:
                setFontStatus(fontSizeBigText);
                break;
            case R.id.font_size_max:
                setFontStatus(fontSizeMaxText);
                break;
        }
    });
    /**
     * Jumps to the tapped chapter's start position and closes the panel; a null chapter is ignored
     * and leaves the panel open.
     */
    private CatalogAdapter.OnItemClickListener catalogItemListener = chapter -> {
        if (chapter == null) {
            return;
        }
        if (readerController != null) {
            readerController.jumpToPos(chapter.getStartPos());
        }
        setSettingVisible(false);
    };
    private SeekBar.OnSeekBarChangeListener progressSeekListener = new ReaderSeekListener(this);
    /**
     * setLightSeek places a level onto this bar as light * 100, so 0.35 becomes 35.
     */
    private SeekBar.OnSeekBarChangeListener lightSeekListener = new ReaderProgressListener(this);
    private int minTextSize = (int) getContext().getResources().getDimension(R.dimen.reading_min_text_size);
    private int maxTextSize = (int) getContext().getResources().getDimension(R.dimen.reading_max_text_size);

    public ReaderLayout(Context context) {
        this(context, null);
    }

    public ReaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Settings and the controller must exist before initView, which hands the page widget to the
     * controller and reads the stored background colour for the colour row.
     */
    public ReaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        settings = ReaderSettings.getInstance(context);
        readerController = new PageHelper(context, this);
        //初始化view
        initView(context);
    }

    private void initView(Context context) {

        // Inflating with no parent drops the root's own layout params; addView at the end supplies
        // match_parent in both directions.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_reader_layout, null);
        pageWidget = rootView.findViewById(R.id.book_page);
        topLayout = rootView.findViewById(R.id.rl_top);
        backIcon = rootView.findViewById(R.id.iv_back);
        transIcon = rootView.findViewById(R.id.iv_trans);
        // The translate icon is hidden here and not shown again in this class.
        transIcon.setVisibility(View.GONE);
        speakIcon = rootView.findViewById(R.id.iv_speak);
        pageCountText = rootView.findViewById(R.id.txt_page_count);
        bottomMenuLayout = rootView.findViewById(R.id.bottom_menu_layout);
        catalogMenuIcon = rootView.findViewById(R.id.menu_mulu);
        progressMenuIcon = rootView.findViewById(R.id.menu_jindu);
        fontMenuText = rootView.findViewById(R.id.menu_ziti);
        modeMenuIcon = rootView.findViewById(R.id.menu_moshi);
        countMenuLayout = rootView.findViewById(R.id.menu_count);
        windowCountText = rootView.findViewById(R.id.txt_window_count);

        initViews(rootView);

        loadProgress = rootView.findViewById(R.id.load_progress);
        loadProgress.setVisibility(GONE);
        // On API 14 to 18 the page widget is switched to software layers; other versions keep the
        // default layer type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES
                .KITKAT) {
            pageWidget.setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        // The speak button starts selected when WebViewSettings reports the read state enabled,
        // while speaking stays false, so the first tap then takes the stop branch of onClick.
        speakIcon.setSelected(WebViewSettings.isReadStateEnabled());
        readerController.setPageWidget(pageWidget);
        bindClicks();
        // The menus start shown because showDialog runs before the view is added.
        showDialog();
        addView(rootView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The catalog menu icon is left out here; refreshCatalog attaches or detaches its listener
     * depending on whether the book has chapters.
     */
    private void bindClicks() {
        //左上角返回按钮
        backIcon.setOnClickListener(this);
        transIcon.setOnClickListener(this);
        speakIcon.setOnClickListener(this);
        progressMenuIcon.setOnClickListener(this);
        //字体
        fontMenuText.setOnClickListener(this);
        modeMenuIcon.setOnClickListener(this);
        countMenuLayout.setOnClickListener(this);
        pageWidget.setTouchListener(touchListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Falls back to an empty path when there is no controller.
                if (this.listener != null) {
                    this.listener.onUrlResolved(readerController != null ? readerController.getBookPath() : "",
                            false);
                }
                break;
            case R.id.iv_speak:
                // A selected icon means speech is running, so the tap stops it by zeroing the
                // position and posting STOP_SPEAK; otherwise reading starts at the current page's
                // start position. The selection is flipped after either branch and the menus are
                // hidden.
                if (this.speakIcon.isSelected()) {
                    speakPosition = 0;
                    speaking = false;
                    EventBus.getDefault().post(new EventMessage(EventCodes.STOP_SPEAK));
                } else {
                    speakPosition = readerController.getStartPos();
                    speak();
                }
                speakIcon.setSelected(!speakIcon.isSelected());
                hideDialog();
                break;
            case R.id.menu_mulu:
                showCatalog();
                break;
            case R.id.menu_jindu:
                showProgress();
                break;
            case R.id.menu_ziti:
                showFont();
                break;
            case R.id.menu_moshi:
                toggleNightMode();
                break;
            case R.id.menu_count:
                // The window-count button does nothing but forward to the listener's onPrepared.
                if (listener != null) {
                    listener.onPrepared();
                }
                break;
        }
    }

    public void setDataInfo(Book book) {
        // A null book is ignored; any other is opened by the controller.
        if (book == null) {
            return;
        }
        readerController.openBook(book);
    }

    public void setListener(PlaybackCallback listener) {
        this.listener = listener;
    }

    public void setWindowCount(int count) {
        if (windowCountText != null) {
            // Shown as plain decimal text, so 3 becomes "3".
            windowCountText.setText(count + "");
        }
    }

    /**
     * Sets up the catalog, progress and font panels. Each font size view keeps its size in whole
     * pixels as a Float tag, which setFontSize and setFontStatus read back; whole pixels, because
     * the controller takes an int size and a fraction would never match it again.
     */
    private void initViews(View rootView) {
        settingLayout = rootView.findViewById(R.id.setting_layout);
        catalogLayout = rootView.findViewById(R.id.catalog_layout);
        catalogRecycler = rootView.findViewById(R.id.catalog_recycler);
        catalogCloseIcon = rootView.findViewById(R.id.catalog_close);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Chapters are listed vertically; setHasFixedSize tells RecyclerView that item changes do
        // not alter the list's own size.
        catalogRecycler.setLayoutManager(manager);
        catalogRecycler.setHasFixedSize(true);
        progressLayout = rootView.findViewById(R.id.progress_layout);

        progressOtherView = rootView.findViewById(R.id.progress_other);
        preIcon = rootView.findViewById(R.id.pre_icon);
        nextIcon = rootView.findViewById(R.id.next_icon);
        revokeIcon = rootView.findViewById(R.id.revoke_img);
        catalogDetailText = rootView.findViewById(R.id.catalog_detail);
        progressShowText = rootView.findViewById(R.id.progress_show);
        progressSeek = rootView.findViewById(R.id.progress_seek);

        fontLayout = rootView.findViewById(R.id.font_layout);
        fontOtherView = rootView.findViewById(R.id.font_other);
        lightIcon = rootView.findViewById(R.id.light_default);
        lightSeek = rootView.findViewById(R.id.light_seek);
        fontSizeMinText = rootView.findViewById(R.id.font_size_min);
        // setFontSize and setFontStatus read the tag back with a (float) cast, which would throw
        // ClassCastException if an Integer were stored instead.
        fontSizeMinText.setTag((float) getContext().getResources().getDimensionPixelSize(R.dimen.reading_min_text_size));

        fontSizeSmallText = rootView.findViewById(R.id.font_size_small);
        fontSizeSmallText.setTag((float) getContext().getResources().getDimensionPixelSize(R.dimen.reading_small_text_size));

        fontSizeNormalText = rootView.findViewById(R.id.font_size_normal);
        fontSizeNormalText.setTag((float) getContext().getResources().getDimensionPixelSize(R.dimen.reading_default_text_size));

        fontSizeBigText = rootView.findViewById(R.id.font_size_big);
        fontSizeBigText.setTag((float) getContext().getResources().getDimensionPixelSize(R.dimen.reading_big_text_size));

        fontSizeMaxText = rootView.findViewById(R.id.font_size_max);
        fontSizeMaxText.setTag((float) getContext().getResources().getDimensionPixelSize(R.dimen.reading_max_text_size));

        colorLayout = rootView.findViewById(R.id.color_layout);
        initColorViews();

        catalogLayout.setOnClickListener(toolbarClickListener);
        catalogCloseIcon.setOnClickListener(toolbarClickListener);
        progressOtherView.setOnClickListener(toolbarClickListener);
        preIcon.setOnClickListener(toolbarClickListener);
        nextIcon.setOnClickListener(toolbarClickListener);
        revokeIcon.setOnClickListener(toolbarClickListener);
        fontOtherView.setOnClickListener(toolbarClickListener);
        lightIcon.setOnClickListener(toolbarClickListener);
        fontSizeMinText.setOnClickListener(toolbarClickListener);
        fontSizeSmallText.setOnClickListener(toolbarClickListener);
        fontSizeNormalText.setOnClickListener(toolbarClickListener);
        fontSizeBigText.setOnClickListener(toolbarClickListener);
        fontSizeMaxText.setOnClickListener(toolbarClickListener);
        progressSeek.setOnSeekBarChangeListener(progressSeekListener);
        lightSeek.setOnSeekBarChangeListener(lightSeekListener);

        // Stays hidden until showCatalog, showProgress or showFont calls setSettingVisible(true).
        settingLayout.setVisibility(View.GONE);
    }

    /**
     * Each show method opens the settings panel, which also hides the menus, and makes one of the
     * three sub-panels visible while hiding the other two.
     */
    private void showCatalog() {
        setSettingVisible(true);
        catalogLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        fontLayout.setVisibility(View.GONE);
    }

    private void showProgress() {
        setSettingVisible(true);
        catalogLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        fontLayout.setVisibility(View.GONE);
    }

    private void showFont() {
        setSettingVisible(true);
        progressLayout.setVisibility(View.GONE);
        catalogLayout.setVisibility(View.GONE);
        fontLayout.setVisibility(View.VISIBLE);
        // The font panel also carries the brightness bar and system-brightness icon, so both are
        // resynced from settings each time it opens.
        setLightSeek(settings.getLight());
        updateLightIcon();
    }

    /**
     * Flips the stored night mode, redraws through the controller with the new value, then swaps
     * the mode icon and shows or hides the colour row.
     */
    private void toggleNightMode() {
        if (settings.isNightMode()) {
            settings.setNightMode(false);
            readerController.refresh(false);
        } else {
            settings.setNightMode(true);
            readerController.refresh(true);
        }
        updateModeIcon();
    }

    final void showDialog() {
        dialogShown = true;
        Animation enterAni = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_enter);
        Animation enterTopAni = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_top_enter);
        // Both bars get the top entry animation before being made visible.
        bottomMenuLayout.startAnimation(enterTopAni);
        topLayout.startAnimation(enterTopAni);
        bottomMenuLayout.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.VISIBLE);
    }

    final void hideDialog() {
        dialogShown = false;
        Animation exitAni = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_exit);
        Animation exitTopAni = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_top_exit);
        // Exit animations start only on bars that are visible, so hiding an already hidden menu
        // plays nothing; both end up GONE either way.
        if (bottomMenuLayout.getVisibility() == View.VISIBLE) {
            bottomMenuLayout.startAnimation(exitAni);
        }
        if (topLayout.getVisibility() == View.VISIBLE) {
            topLayout.startAnimation(exitTopAni);
        }
        bottomMenuLayout.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the colour row with one equally weighted swatch per colour, each tagged with its
     * colour. A tap reads the tag back, selects every swatch whose tag matches and clears the
     * rest, then stores the colour and passes it to the controller; any exception there is printed
     * and swallowed.
     */
    private void initColorViews() {
        if (colorLayout == null) {
            return;
        }
        // Clearing first keeps repeated calls from stacking duplicate swatches.
        colorLayout.removeAllViews();
        for (int i = 0; i < pageColors.length; i++) {
            ReaderColorView colorView = new ReaderColorView(getContext());
            colorView.setTag(pageColors[i]);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            colorLayout.addView(colorView, layoutParams);
            colorView.setCenterColor(pageColors[i]);
            if (pageColors[i] == settings.getBgColor()) {
                colorView.setSelect(true);
            } else {
                colorView.setSelect(false);
            }
            colorView.setOnClickListener(v -> {
                try {
                    int color = (int) v.getTag();
                    for (int j = 0; j < colorLayout.getChildCount(); j++) {
                        ReaderColorView cv = (ReaderColorView) colorLayout.getChildAt(j);
                        if (color == (int) cv.getTag()) {
                            cv.setSelect(true);
                        } else {
                            cv.setSelect(false);
                        }
                    }
                    settings.setBgColor(color);
                    if (readerController != null) {
                        readerController.setBgColor(color);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
        }
    }

    /**
     * Shows the pressed icon when settings marks system brightness in use, the normal icon
     * otherwise.
     */
    final void updateLightIcon() {
        if (lightIcon == null) {
            return;
        }
        if (settings.isSystemLight()) {
            lightIcon.setImageResource(R.drawable.icon_light_sys_pressed);
        } else {
            lightIcon.setImageResource(R.drawable.icon_light_sys_normal);
        }
    }

    /**
     * Marks system brightness on and stores the level before syncing the icon and bar; the order
     * matters because setLightSeek reads isSystemLight when it sets systemLight.
     */
    public void setBrightness(float light) {
        settings.setSystemLight(Boolean.valueOf(true));
        settings.setLight(light);
        updateLightIcon();
        setLightSeek(light);
    }

    /**
     * Example: a level of 0.42 with the bar at 30 sets progress 42, and systemLight becomes true
     * only if system brightness is on; with the bar already at 42 it becomes false. The cast
     * truncates, so 0.429 also gives 42.
     */
    private void setLightSeek(float light) {
        if (lightSeek != null) {
            // Only a move of the bar is reported back, so the flag is kept for a real change alone.
            systemLight = settings.isSystemLight() && lightSeek.getProgress() != (int) (light * 100);
            lightSeek.setProgress((int) (light * 100));
        }
    }

    private void setSettingVisible(boolean visible) {
        // Opening the panel hides the top and bottom menus first; closing it leaves them hidden.
        if (visible) {
            hideDialog();
        }
        settingLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Returns false when the press was used to close an open settings panel and true when the
     * caller should handle it; the panel is hidden directly without touching the menus.
     */
    public boolean handleBackPressed() {
        if (settingLayout != null && settingLayout.getVisibility() == VISIBLE) {
            settingLayout.setVisibility(GONE);
            return false;
        }
        return true;
    }

    /**
     * Called when a page is ready. With at least one chapter it creates the adapter once, sets the
     * current chapter and the list, and enables the catalog button; with none it dims the button
     * to half opacity and detaches its listener. It ends by syncing the size buttons to the
     * controller's text size.
     */
    private void refreshCatalog() {
        if (readerController == null) {
            return;
        }
        if (readerController.getChapters().size() > 0 && catalogRecycler != null) {
            if (catalogAdapter == null) {
                catalogAdapter = new CatalogAdapter(getContext(), catalogItemListener);
                catalogRecycler.setAdapter(catalogAdapter);
            }
            catalogAdapter.setSelectedIndex(readerController.getCurrentChapterIndex());
            catalogAdapter.setChapters(readerController.getChapters());
            catalogMenuIcon.setAlpha(1f);
            catalogMenuIcon.setEnabled(true);
            catalogMenuIcon.setOnClickListener(this);
        } else {
            catalogMenuIcon.setAlpha(0.5f);
            catalogMenuIcon.setEnabled(false);
            catalogMenuIcon.setOnClickListener(null);
        }
        setFontSize((int) readerController.getTextSize());
    }

    /**
     * Checks the min, small, big and max tags in turn; any other value selects the normal button.
     * Example: a size of 17 that equals no tag selects normal, and setFontStatus then applies the
     * normal size to the controller, replacing 17.
     */
    private void setFontSize(int fontSize) {
        if (fontSize == (float) fontSizeMinText.getTag()) {
            setFontStatus(fontSizeMinText);
        } else if (fontSize == (float) fontSizeSmallText.getTag()) {
            setFontStatus(fontSizeSmallText);
        } else if (fontSize == (float) fontSizeBigText.getTag()) {
            setFontStatus(fontSizeBigText);
        } else if (fontSize == (float) fontSizeMaxText.getTag()) {
            setFontStatus(fontSizeMaxText);
        } else {
            setFontStatus(fontSizeNormalText);
        }
    }

    /**
     * Paints every size button black and the chosen one deep sky blue, then applies its tagged
     * size. It returns early when the controller's truncated size already equals it, so
     * refreshCatalog does not re-apply the size it just read; otherwise the size is saved in
     * settings and passed to the controller as an int.
     */
    private void setFontStatus(TextView textView) {
        int dictColor = getContext().getResources().getColor(R.color.black);
        int blueColor = getContext().getResources().getColor(R.color.deepskyblue);
        fontSizeMinText.setTextColor(dictColor);
        fontSizeBigText.setTextColor(dictColor);
        fontSizeSmallText.setTextColor(dictColor);
        fontSizeNormalText.setTextColor(dictColor);
        fontSizeMaxText.setTextColor(dictColor);
        textView.setTextColor(blueColor);
        float size = (float) textView.getTag();
        if ((int) readerController.getTextSize() == size) {
            return;
        }
        settings.setTextSize(size);
        readerController.setTextSize((int) size);
    }

    @Override
    public void onLoading(boolean isLoading) {
        if (loadProgress == null) {
            return;
        }
        // The spinner is shown while the controller loads and hidden once it reports done.
        if (isLoading) {
            loadProgress.setVisibility(VISIBLE);
        } else {
            loadProgress.setVisibility(GONE);
        }
    }

    public void pauseReading() {
        // Forwards to the controller's recycle; does nothing without a controller.
        if (readerController != null) {
            readerController.recycle();
        }
    }

    /**
     * The language comes from the chapter title, passed with the stored "lang" preference or, when
     * that is unset, the current locale language. Empty content ends the session: speaking is
     * cleared, the icon reset and STOP_SPEAK posted. Otherwise SPEAK carries the content and
     * language as a two-element array.
     */
    private void speak() {
        if (readerController == null) {
            return;
        }
        String currentLang = PreferenceManager.getInstance().getString("lang", LocaleUtils.getCurrentLanguage());
        String detectLang = WebViewSettings.detectLanguage(readerController.getChapterTitle(), currentLang);
        //根据偏移量获取内容
        String content = readerController.getPageContent(speakPosition);
        if (TextUtils.isEmpty(content)) {
            speaking = false;
            resetSpeakIcon();
            EventBus.getDefault().post(new EventMessage(EventCodes.STOP_SPEAK));
        } else {
            speaking = true;
            EventBus.getDefault().post(new EventMessage(EventCodes.SPEAK, new String[]{content, detectLang}));
        }
    }

    public void resetSpeakIcon() {
        if (speakIcon != null) {
            speakIcon.setSelected(false);
        }
    }

    /**
     * Moves read-aloud on by a page: if speakPosition still lies on the displayed page the
     * controller turns one page first, then speakPosition becomes the controller's end position
     * plus one and speak posts from there; if getEndPos returns 1499, the next chunk starts at
     * 1500.
     */
    public void continueSpeaking() {
        if (!speaking) {
            return;
        }
        if (readerController == null) {
            // Without a controller the session is stopped the same way as a stop tap on the speak
            // button.
            speakPosition = 0;
            speaking = false;
            resetSpeakIcon();
            EventBus.getDefault().post(new EventMessage(EventCodes.STOP_SPEAK));
            return;
        }
        if (readerController.isInPage(speakPosition)) {
            readerController.nextPage();
        }
        speakPosition = readerController.getEndPos() + 1;
        speak();
    }

    public boolean isSameBook(String bookId) {
        // False without a controller; bookId must not be null, since equals is called on it.
        return readerController != null && bookId.equals(readerController.getBookId());
    }

    @Override
    public void onPageReady(boolean ready) {
        // A page that is not ready is reported through onUrlResolved with true, the same call the
        // back button makes with false; a ready page refreshes the catalog and size buttons.
        if (!ready) {
            if (listener != null) {
                listener.onUrlResolved(readerController != null ? readerController.getBookPath() : "", true);
            }
        } else {
            refreshCatalog();
        }
    }

    @Override
    public void onProgressChanged(float progress) {
        if (readerController == null) {
            return;
        }
        if (catalogDetailText != null) {
            catalogDetailText.setText(readerController.getChapterTitle());
        }
        if (progressShowText != null) {
            progressShowText.setText(readerController.getProgressText());
        }
        if (progressSeek != null) {
            // The bar works in ten-thousandths, so a progress value of 0.3127 sets it to 3127.
            progressSeek.setProgress((int) (readerController.getProgressValue() * 10000));
        }
        if (catalogAdapter != null) {
            // The highlight moves to the current chapter and the whole list is redrawn on every
            // progress change.
            catalogAdapter.setSelectedIndex(readerController.getCurrentChapterIndex());
            catalogAdapter.notifyDataSetChanged();
        }
        if (pageCountText != null) {
            pageCountText.setText(readerController.getPageIndicator());
        }
    }

    /**
     * With system brightness off, the stored level is sent to the listener and the incoming value
     * is not kept; with it on, the incoming value is stored. Either way the bar shows the stored
     * level and both icons are resynced.
     */
    public void onBrightnessChanged(float brightness) {
        if (!settings.isSystemLight()) {
            if (listener != null) {
                listener.onRateChanged(false, settings.getLight());
            }
        } else {
            settings.setLight(brightness);
        }
        setLightSeek(settings.getLight());
        updateLightIcon();
        updateModeIcon();
    }

    public void updateModeIcon() {
        // Night mode shows the light-mode icon and hides the colour row; day mode shows the night
        // icon and the row.
        if (settings.isNightMode()) {
            modeMenuIcon.setImageResource(R.drawable.icon_light_model);
            colorLayout.setVisibility(View.GONE);
        } else {
            modeMenuIcon.setImageResource(R.drawable.icon_night_model);
            colorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBookChanged(Book book) {
        // Forwards the new book to the listener's onDataLoaded.
        if (listener != null) {
            listener.onDataLoaded(book);
        }
    }
}

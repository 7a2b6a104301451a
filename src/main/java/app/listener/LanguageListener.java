package app.listener;

import java.util.List;

import app.bean.LessonInfo;

/**
 * Screen side of GroupLanguagePresenter.
 */
public interface LanguageListener {
    void onLanguagesLoaded(List<LessonInfo> lessons);

    void onNetworkUnavailable();

    void onLoadFailed();
}

package app.mvp.view;

import com.prideren.Beans.LanguageBean;

import java.util.List;

/**
 * The language picker, fed by LanguageSelectPresenter.
 */
public interface SelectLanguageView {
    void initLanguages(int selectType, List<LanguageBean> languages, List<String> selectedLanguages);

    void showLanguages(List<LanguageBean> languageBeans);

    void onSelectedLanguagesChanged(List<String> selectedCodes);
}

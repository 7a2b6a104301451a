package com.ixberia.browser.presenter;

import rx.functions.Func1;

class OptionFunc implements Func1<Integer, Boolean> {

    final AddBookmarkPresenter presenter;
    final String title;
    final String url;
    final boolean addToHome;
    final boolean isFolder;
    final String logo;

    OptionFunc(AddBookmarkPresenter presenter, String title, String url, boolean addToHome, boolean isFolder, String logo) {
        this.presenter = presenter;
        this.title = title;
        this.url = url;
        this.addToHome = addToHome;
        this.isFolder = isFolder;
        this.logo = logo;
    }

    @Override
    public Boolean call(Integer option) {
        try {
            // Option 1 saves a new bookmark and option 2 saves the home item with its picture. Any
            // other value does nothing but still returns true.
            if (option == 1) {
                presenter.saveBookmark(title, url, addToHome, isFolder);
            } else if (option == 2) {
                presenter.uploadPic(title, url, logo, addToHome ? 1 : 0, isFolder ? 1 : 0);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

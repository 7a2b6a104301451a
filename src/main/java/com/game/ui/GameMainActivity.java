/*
 * Hosts a multi-page setup flow in one fragment container, where the page shown is picked from the
 * presenter's count together with the game mode held in StudySettings. Back presses, EventBus
 * events and the "index" extra of a new intent move the count up, down or to a fixed page. The
 * CounterView callbacks then look up the fragment for that count, creating and caching it on first
 * use, and add or replace it in R.id.splash_fragment. Alongside this the activity binds
 * MusicService while resumed, shows a sign-out confirmation, and shows an edit-word dialog whose
 * successful result is rebroadcast as an event.
 */
package com.game.ui;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import app.bean.WordEntry;
import app.game.study.CounterPresenter;
import app.listener.OnResultListener;
import app.speech.EventCodes;
import app.speech.SoundEffectPlayer;
import app.speech.StudySettings;
import app.speech.VibratorHelper;
import app.view.CounterView;

import com.ixberia.browser.R;
import com.ixberia.logger.ILog;
import com.game.base.BaseGameActivity;
import com.game.dialog.EditWordDialog;
import com.game.dialog.TipDialog;
import com.game.fragment.EditGroup2Fragment;
import com.game.fragment.EditGroupFragment;
import com.game.fragment.EditStepFragment;
import com.game.fragment.EditTypeFragment;
import com.game.fragment.GameEnterFragment;
import com.game.fragment.GameGroupFragment;
import com.game.fragment.GameLanugageFragment;
import com.game.fragment.GameTypeFragment;
import com.game.fragment.GroupLanguageFragment;
import com.game.fragment.MyGroupFragment;
import com.game.service.MusicService;
import com.zenvalix.broadcast.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class GameMainActivity extends BaseGameActivity<CounterPresenter> implements
        CounterView, OnResultListener {

    /**
     * Kept so that a dialog already on screen can be dismissed before a replacement is built, and
     * again in onDestroy.
     */
    private TipDialog signOutDialog;
    /**
     * Fragment last put in the container; it is null only before the first transaction, which is
     * what makes onCountChanged use add rather than replace, and the back key checks it for
     * EditStepFragment.
     */
    private Fragment currentFragment;

    /**
     * Page fragments are created lazily and cached, so going back to a page reuses the same
     * instance; several of them (for example myGroupFragment and editStepFragment) serve more than
     * one mode.
     */
    private GameLanugageFragment languageFragment;
    private GameTypeFragment typeFragment;
    private GameGroupFragment groupFragment;
    private GameEnterFragment enterFragment;

    private MyGroupFragment myGroupFragment;
    private GroupLanguageFragment groupLanguageFragment;
    private EditTypeFragment editTypeFragment;
    private EditGroupFragment editGroupFragment;
    private EditGroup2Fragment editGroup2Fragment;

    private EditStepFragment editStepFragment;

    private EditWordDialog editWordDialog;

    /**
     * One connection object is reused for every bind in onResume and every unbind in onPause.
     */
    private ServiceConnection serviceConnection = new GameMainServiceConnection(this);

    private void dismissWordDialog() {
        // Dismisses only while the dialog is active; both the dialog's cancel callback and
        // onDestroy go through here.
        if (editWordDialog != null && editWordDialog.isActive()) {
            editWordDialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        dismissWordDialog();
    }

    @Override
    public void onError(String error) {
        showMessage(error);
    }

    @Override
    public void onSuccess(WordEntry item) {
        // Null results are dropped; otherwise the edited entry is broadcast as EVENT_ID_12 for
        // other screens to pick up.
        if (item != null) {
            EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_12, item));
        }
    }

    private void bindMusicService() {
        Intent intent = new Intent(this, MusicService.class);
        // BIND_AUTO_CREATE creates the service if it is not running yet, for as long as this
        // binding lasts.
        bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
    }

    @Override
    protected void initParams(Bundle bundle) {
        // The presenter must exist before initViews runs, because initViews finishes the activity
        // when it is null; the game model is reset to 0 so the flow opens in that mode.
        presenter = new CounterPresenter(this, this);
        StudySettings.setGameModel(0);
    }

    @Override
    protected void initViews(Bundle bundle) {
        setContentView(R.layout.game_splash_layout);
        // Both helpers are obtained with the application context rather than this activity.
        SoundEffectPlayer.getInstance(getApplicationContext());
        VibratorHelper.getInstance(getApplicationContext());
        ILog.i("Start language study GameMainActivity!!");
        if (presenter == null) {
            finish();
            return;
        }
        // Puts the page for the presenter's starting count into the empty container; count 0 gives
        // the language page in every mode.
        onCountChanged();
    }


    @Override
    protected void onDestroy() {
        // Resetting the model here means screens opened later do not see the mode chosen inside
        // this flow.
        StudySettings.setGameModel(0);
        if (signOutDialog != null && signOutDialog.isShowing()) {
            signOutDialog.dismiss();
        }
        dismissWordDialog();
        super.onDestroy();
    }

    private void showSignOutDialog() {
        StudySettings.playTapFeedback(this);
        // Any earlier sign-out dialog is closed first so two never stack.
        if (signOutDialog != null && signOutDialog.isShowing()) {
            signOutDialog.dismiss();
        }
        TipDialog.TipDialogBuilder builder = new TipDialog.TipDialogBuilder(this);
        builder.setCancelable(true);
        builder.setMessage(R.string.msg_sign_out);
        builder.setTheme(R.style.MyDialogStyle);
        builder.setType(601);
        builder.setSureListener(new GameMainExitListener(this));
        builder.setCancelListener(new GameMainDismissListener(this));
        signOutDialog = builder.create();
        signOutDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back handling, traced: on EditStepFragment the fragment handles it; at count 0, mode one
        // posts EVENT_EDIT_BACK and other modes ask to sign out; above 0 the count drops by one.
        // Example: mode one at count 1 resets the model to 0, then decrements to 0, so the
        // language page shows.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentFragment != null && currentFragment instanceof EditStepFragment) {
                ((EditStepFragment) currentFragment).onBackPressed();
            } else {
                if (presenter == null || presenter.getCount() == 0) {
                    if (StudySettings.isGameModeOne()) {
                        EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_EDIT_BACK));
                    } else {
                        showSignOutDialog();
                    }
                } else {
                    if (StudySettings.isGameModeOne() && presenter.getCount() == 1) {
                        StudySettings.setGameModel(0);
                    }
                    presenter.decrement();
                }
            }
            // Skipping super.onKeyDown for the back key keeps the platform's default back
            // behaviour from finishing the activity.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing extra reads as -1 and is ignored; GameStudyActivity sends index 3 here.
            // setCount runs only when the page really differs, which avoids a needless fragment
            // transaction.
            int index = intent.getIntExtra("index", -1);
            if (index == -1) {
                return;
            }
            if (presenter != null && presenter.getCount() != index) {
                presenter.setCount(index);
            }
        }
    }

    @Override
    protected void onPause() {
        // Pairs with bindMusicService in onResume; each pause releases the binding made by the
        // resume before it.
        unbindService(serviceConnection);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindMusicService();
    }

    @Override
    public void processEvent(EventMessage message) {
        super.processEvent(message);
        int eventId = message.getCode();
        if (eventId == EventCodes.EVENT_ID_5) {
            //显示确认退出游戏的对话框
            showSignOutDialog();
        } else if (eventId == EventCodes.EVENT_ID_7) {
            if (presenter != null) {
                presenter.decrement();
            }
        } else if (eventId == EventCodes.GROUP_CHANGED_EVENT) {
            if (presenter != null) {
                presenter.increment();
            }
        } else if (eventId == EventCodes.EVENT_ID_8) {
            //退回初始页面
            if (presenter != null) {
                presenter.reset();
            }
        } else if (eventId == EventCodes.EVENT_ID_9) {
            //提示用户
            showMessage((String) message.getExtra());
        } else if (eventId == EventCodes.EVENT_ID_11) {
            //编辑单词，显示编辑单词画面
            try {
                // The extra is an Object[] of an Integer id, a String word and an optional Boolean
                // edit flag that defaults to false; a payload of the wrong shape is caught and
                // only logged.
                Object[] args = (Object[]) message.getExtra();
                boolean changed = false;
                if (args.length > 2) {
                    changed = (Boolean) args[2];
                }
                showEditWordDialog((Integer) args[0], (String) args[1], changed);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (eventId == EventCodes.EVENT_ID_13) {
            if (presenter != null) {
                // Mode two jumps to page 3 and other modes to page 5, which in both mode one and
                // mode two is EditGroup2Fragment; in the remaining mode page 5 has no fragment, so
                // the container stays unchanged.
                if (StudySettings.isGameModeTwo()) {
                    presenter.setCount(3);
                } else {
                    presenter.setCount(5);
                }
            }
        } else if (eventId == EventCodes.EVENT_ID_14) {
            if (presenter != null) {
                // Page 3 is the entry page in the remaining mode and EditGroup2Fragment in mode
                // two.
                presenter.setCount(3);
            }
        }
    }

    /**
     * 显示编辑单词对话框
     */
    private void showEditWordDialog(int id, String word, boolean edit) {
        // Empty words are ignored; one dialog instance is reused, and a request that arrives while
        // it is already active is dropped.
        if (TextUtils.isEmpty(word)) {
            return;
        }
        if (editWordDialog == null) {
            editWordDialog = EditWordDialog.getInstance();
        }
        if (editWordDialog.isActive()) {
            return;
        }
        editWordDialog.withArguments(id, word, edit);
        editWordDialog.setCallback(this);
        // Not cancelable, so the dialog closes only through its own buttons, which report back
        // through onCancel or onSuccess.
        editWordDialog.setCancelable(false);
        editWordDialog.show(getSupportFragmentManager(), "edit_word_dialog");
    }

    @Override
    public void onCountChanged() {
        if (presenter == null) {
            return;
        }
        // A count with no page in the current mode (for example 4 outside modes one and two)
        // returns null, and the current page stays in place.
        Fragment fragment = fragmentForIndex(presenter.getCount());
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment == null) {
            // Each fragment is tagged with its count as a string, for example "3".
            transaction.add(R.id.splash_fragment, fragment, presenter.getCount() + "");
        } else {
            transaction.replace(R.id.splash_fragment, fragment, presenter.getCount() + "");
        }
        currentFragment = fragment;
        // commitAllowingStateLoss lets a page change that arrives after the state has been saved
        // go through without throwing, at the price that it may not be restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCountDecreased() {
        // Going back uses the same lookup as any other count change.
        onCountChanged();
    }

    /**
     * Index 0 is always the language page; higher indexes are resolved by the current game mode.
     */
    private Fragment fragmentForIndex(int index) {
        if (index == 0) {
            if (languageFragment == null) {
                languageFragment = new GameLanugageFragment();
            }
            return languageFragment;
        } else if (StudySettings.isGameModeOne()) {
            return fragmentForEditMode(index);
        } else if (StudySettings.isGameModeTwo()) {
            return fragmentForGroupMode(index);
        } else {
            return fragmentForStudyMode(index);
        }
    }

    /**
     * Mode used when neither mode one nor mode two is set: pages 1 to 3, and null above that.
     */
    private Fragment fragmentForStudyMode(int index) {
        if (index == 1) {
            if (typeFragment == null) {
                typeFragment = new GameTypeFragment();
            }
            return typeFragment;
        } else if (index == 2) {
            if (groupFragment == null) {
                groupFragment = new GameGroupFragment();
            }
            return groupFragment;
        } else if (index == 3) {
            if (enterFragment == null) {
                enterFragment = new GameEnterFragment();
            }
            return enterFragment;
        }
        return null;
    }

    /**
     * Mode two: pages 1 to 4.
     */
    private Fragment fragmentForGroupMode(int index) {
        if (index == 1) {
            if (myGroupFragment == null) {
                myGroupFragment = new MyGroupFragment();
            }
            return myGroupFragment;
        } else if (index == 2) {
            if (groupLanguageFragment == null) {
                groupLanguageFragment = new GroupLanguageFragment();
            }
            return groupLanguageFragment;
        } else if (index == 3) {
            if (editGroup2Fragment == null) {
                editGroup2Fragment = new EditGroup2Fragment();
            }
            return editGroup2Fragment;
        } else if (index == 4) {
            if (editStepFragment == null) {
                editStepFragment = new EditStepFragment();
            }
            return editStepFragment;
        }
        return null;
    }

    /**
     * 游戏模式1
     */
    private Fragment fragmentForEditMode(int index) {
        // Pages 1 to 6; page 2 returns the same language fragment instance that index 0 shows.
        if (index == 1) {
            if (myGroupFragment == null) {
                myGroupFragment = new MyGroupFragment();
            }
            return myGroupFragment;
        } else if (index == 2) {
            if (languageFragment == null) {
                languageFragment = new GameLanugageFragment();
            }
            return languageFragment;
        } else if (index == 3) {
            if (editTypeFragment == null) {
                editTypeFragment = new EditTypeFragment();
            }
            return editTypeFragment;
        } else if (index == 4) {
            if (editGroupFragment == null) {
                editGroupFragment = new EditGroupFragment();
            }
            return editGroupFragment;
        } else if (index == 5) {
            if (editGroup2Fragment == null) {
                editGroup2Fragment = new EditGroup2Fragment();
            }
            return editGroup2Fragment;
        } else if (index == 6) {
            if (editStepFragment == null) {
                editStepFragment = new EditStepFragment();
            }
            return editStepFragment;
        }
        return null;
    }
}

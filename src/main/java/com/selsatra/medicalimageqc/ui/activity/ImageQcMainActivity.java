/*
 * Hosts three tabs (score, evaluation and history) that swap fragments inside content_container.
 * SingleSelectLayoutHelper ties the three tab views to integer keys, and its isBlocked callback
 * does the work. For each key it reuses the held fragment, else finds one by tag in the
 * FragmentManager, else creates a new one, and then calls switchFragment. switchFragment hides the
 * shown fragment and adds or shows the target, tracking it in the shared currentFragment field.
 * The callback always returns false.
 */
package com.selsatra.medicalimageqc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.utils.SingleSelectLayoutHelper;
import com.selsatra.common_ui.utils.StatusBarUtil;
import com.selsatra.medicalimageqc.R;
import com.selsatra.medicalimageqc.ui.fragment.QCEvaluationFragment;
import com.selsatra.medicalimageqc.ui.fragment.QCHistoryFragment;
import com.selsatra.medicalimageqc.ui.fragment.QCScoreFragment;
import com.selsatra.widget_badge.view.BadgeLayout;

public class ImageQcMainActivity extends BaseActivity {

    /**
     * Selection keys handed to the tab helper alongside the tab views; the listener acts on keys
     * 0, 1 and 2.
     */
    public static final Integer[] tabIndexes = new Integer[]{0, 1, 2, 3};

    @BindView(R.id.tab_score)
    public BadgeLayout scoreTab;

    @BindView(R.id.tab_evaluation)
    public BadgeLayout evaluationTab;

    @BindView(R.id.tab_history)
    public BadgeLayout historyTab;

    /**
     * Fragment currently shown in content_container. It is null before the first switch, including
     * after the activity is recreated; that is when switchFragment falls back to scanning existing
     * fragments.
     */
    public Fragment currentFragment;
    public QCScoreFragment scoreFragment;
    public QCEvaluationFragment evaluationFragment;
    public QCHistoryFragment historyFragment;

    public SingleSelectLayoutHelper<Integer> tabSelector;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_image_qc_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tabSelector = new SingleSelectLayoutHelper<>();
        tabSelector.bindItems(new View[]{ scoreTab,evaluationTab, historyTab }, tabIndexes, 0);
        tabSelector.listener = new SingleSelectLayoutHelper.SelectListener() {
            @Override
            public boolean isBlocked(Object o) {
                switch ((Integer)o) {
                    case 0:
                        // The tag is the class name, the same tag switchFragment uses when adding.
                        // After recreation, the fragment restored by the FragmentManager is
                        // therefore reused instead of a second copy being added.
                        String kScoreTag = QCScoreFragment.class.getName();
                        if (scoreFragment == null) {
                            scoreFragment = (QCScoreFragment) getSupportFragmentManager().findFragmentByTag(kScoreTag);
                            if (scoreFragment == null) {
                                scoreFragment = new QCScoreFragment();
                            }
                        }
                        switchFragment(ImageQcMainActivity.this, scoreFragment, R.id.content_container);
                        StatusBarUtil.setStatusBarDarkMode(activity);
                        break;
                    case 1:
                        String kEvaluationTag = QCEvaluationFragment.class.getName();
                        if (evaluationFragment == null) {
                            evaluationFragment = (QCEvaluationFragment) getSupportFragmentManager().findFragmentByTag(kEvaluationTag);
                            if (evaluationFragment == null) {
                                evaluationFragment = new QCEvaluationFragment();
                            }
                        }
                        switchFragment(ImageQcMainActivity.this, evaluationFragment, R.id.content_container);
                        StatusBarUtil.setStatusBarDarkMode(activity);
                        break;//待质控
                    case 2:
                        String kHistoryTag = QCHistoryFragment.class.getName();
                        if (historyFragment == null) {
                            historyFragment = (QCHistoryFragment) getSupportFragmentManager().findFragmentByTag(kHistoryTag);
                            if (historyFragment == null) {
                                historyFragment = new QCHistoryFragment();
                            }
                        }
                        switchFragment(ImageQcMainActivity.this, historyFragment, R.id.content_container);
                        StatusBarUtil.setStatusBarDarkMode(activity);
                        break;//质控历史
                }
                //返回true不处理,选中的是否当前,返回false,处理,选中的是上一个
                return false;
            }
        };
        // Starts on key 0, the score tab.
        tabSelector.select(0);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any new intent sent to this instance returns it to the score tab; the intent's contents
        // are not read.
        tabSelector.select(0);
    }

    public static void switchFragment(ImageQcMainActivity activity, final Fragment targetFragment, int containerViewId) {
        synchronized (activity) {
            // Selecting the fragment already shown builds no transaction.
            if (activity.currentFragment == targetFragment) {
                return;
            }
            final FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            final Fragment beShownFragment = activity.currentFragment;
            // With a known current fragment, only that one is hidden. Otherwise every fragment in
            // the container except the target is hidden, since fragments restored after recreation
            // may still be visible.
            if (null != beShownFragment) {
                transaction.hide(beShownFragment);
            } else {
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    if (f != targetFragment && f.getId() == containerViewId) {
                        transaction.hide(f);
                    }
                }
            }
            // Recorded before commit, so a second call for the same target returns early even
            // while the transaction is still pending.
            activity.currentFragment = targetFragment;
            final String name = targetFragment.getClass().getName();
            // A fragment is added under its class name on first use and only shown afterwards. The
            // first tap on history adds it; later taps show the same instance.
            if (activity.getSupportFragmentManager().findFragmentByTag(name) == null && !targetFragment.isAdded()) {
                transaction.add(containerViewId, targetFragment, name);
            } else {
                transaction.show(targetFragment);
            }
            // commitAllowingStateLoss lets a switch run after state has been saved without
            // throwing, for example one from onNewIntent. The cost is that the change may not
            // survive a restore.
            transaction.commitAllowingStateLoss();
        }
    }
}

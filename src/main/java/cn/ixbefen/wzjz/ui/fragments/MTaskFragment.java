/*
 * Builds and drives the daily task screen. initView inflates one row per entry of the parallel
 * task arrays, sets up the seven-day sign-in row through SignAdapter, and loads the user from
 * UserApi. The loaded UserBean is kept in user and saved to UserCache as JSON. refreshTasks,
 * refreshVideoTasks, updateSignCount and updateMoney redraw rows, counters and the MainActivity
 * money text from it. onTaskClick sends row clicks to notification settings, rewarded videos, the
 * screening task or a tab switch, and replies come back through ResponseCallbacks such as
 * userCallback. onResume and onHiddenChanged re-read the cache to keep the view current.
 */
package cn.ixbefen.wzjz.ui.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.UserApi;
import app.ads.UserCache;
import app.common.AppContext;
import app.common.GsonUtils;
import app.common.ResponseCallback;
import app.common.ToastUtil;
import app.ui.dialog.RewardResultDialog;

import butterknife.BindView;

import cn.ixbefen.wzjz.bean.UserBean;
import cn.ixbefen.wzjz.ui.activitys.MainActivity;
import cn.ixbefen.wzjz.ui.base.BaseFragment;
import cn.ixbefen.wzjz.weight.MTaskItemView;

import com.yxxinglin.xzid92515.R;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * Handles clicks on every row that initView creates; refreshVideoTasks gives its own listener to a
 * video row once that row's goal is reached.
 */
public class MTaskFragment extends BaseFragment implements MTaskItemView.TaskClickListener {

    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.tv_lixu_signcount)
    public TextView tvSigncount;
    @BindView(R.id.tv_tomorrowMax)
    public TextView tvTomorrow;
    /**
     * Rows are added in array order, so child i is built from index i of the task arrays.
     * refreshTasks, refreshVideoTasks and onResume find rows by child index, so reordering the
     * arrays moves what those lookups hit.
     */
    @BindView(R.id.ll_todaytask)
    public LinearLayout llTodaytask;
    @BindView(R.id.rv_sign)
    public RecyclerView recyclerView;

    /**
     * taskTitleIds, taskIconIds, taskButtonIds and taskRewards are parallel arrays of 17 entries:
     * index i describes one task in all four. Indexes 10 to 16 are the video tasks that
     * refreshVideoTasks walks.
     */
    public final int[] taskTitleIds = new int[]{R.string.mor_sign, R.string.invite_friends, R.string.projection_hall, R.string.friend_recall, R.string.binding_wechat, R.string.edit_invitecode, R.string.enable_sign_remind, R.string.today_share, R.string.tixian_reward, R.string.binding_phone, R.string.watch_video1, R.string.watch_video2, R.string.watch_video3, R.string.watch_video4, R.string.watch_video5, R.string.watch_video6, R.string.watch_video7};
    public final int[] taskIconIds = new int[]{R.drawable.sign_in, R.drawable.wechat, R.drawable.show, R.drawable.friend, R.drawable.bind, R.drawable.invite, R.drawable.remind, R.drawable.share, R.drawable.red_bag, R.drawable.phone, R.drawable.video_clip, R.drawable.video_clip, R.drawable.video_clip, R.drawable.video_clip, R.drawable.video_clip, R.drawable.video_clip, R.drawable.video_clip};
    public final int[] taskButtonIds = new int[]{R.string.immediately_sign, R.string.immediately_invite, R.string.go_completed, R.string.go_completed, R.string.go_completed, R.string.go_completed, R.string.go_completed, R.string.go_completed, R.string.go_completed, R.string.go_completed, R.string.go_completed, R.string.go_completed, R.string.go_completed, R.string.go_completed, R.string.go_completed, R.string.go_completed, R.string.go_completed};
    /**
     * Only used as the amount printed on each row; the amounts actually granted come from the ad
     * callbacks or from calculateReward.
     */
    public final float[] taskRewards = new float[]{1f, 1f, 2f, 1f, 1f, 1f, 1f, 1f, 2f, 1f, 0.5f, 2f, 2f, 5f, 15f, 29f, 59f};
    /**
     * One label per cell of the seven-day sign-in row; SignAdapter prints them on claimed and coin
     * cells.
     */
    public final String[] dayLabels = {"1", "2", "3", "4", "5", "6", "7"};
    /**
     * Holds the SignAdapter created in initView; updateSignCount calls notifyDataSetChanged on it.
     */
    public CommonAdapter<String> signAdapter;
    /**
     * Latest user from the server or from UserCache. It is null until loadUserInfo succeeds with a
     * body, and several paths check for that before use.
     */
    public UserBean user;
    /**
     * Total sign-in count copied from totalcou by updateSignCount; SignAdapter works out the
     * claimed cells of the current week from it.
     */
    public int signCount = 0;
    /**
     * Shown in the header and on the next-claim cell; nothing in this class changes it from 5.
     */
    public float tomorrowReward = 5f;
    /**
     * Result dialog shared by several flows and created lazily when null; the video-claim
     * listeners replace it with a new instance on each claim.
     */
    public RewardResultDialog rewardDialog;
    /**
     * Set by openNotificationSettings; onResume grants the reminder reward only once this is true.
     */
    public boolean notificationSettingsOpened;

    public static MTaskFragment newInstance() {
        return new MTaskFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_mtask;
    }

    @Override
    public void initView() {

        int numberOfTasks = taskTitleIds.length;

        for (int i = 0; i < numberOfTasks; i++) {
            // Inflated with attachToRoot false so the row takes its layout params from llTodaytask
            // without being added yet; addView at the end of the loop appends it.
            MTaskItemView taskItemView = (MTaskItemView) LayoutInflater.from(context).inflate(R.layout.item_task, llTodaytask, false);

            // These rows are still added, only set GONE, so child indexes keep matching array
            // indexes.
            if (i == 1 || i == 3 || i == 4 || i == 5 || i == 7 || i == 9) {
                taskItemView.setVisibility(View.GONE);
            }

            taskItemView.setViewIconId(taskIconIds[i]);
            String s = getString(taskTitleIds[i]);

            // Only the first two rows get the red button background; every row's click goes to
            // this fragment's onTaskClick.
            if (i == 0 || i == 1) {
                taskItemView.setRightButton(taskButtonIds[i], R.drawable.selector_taskbtn_red, this);
            } else {
                taskItemView.setRightButton(taskButtonIds[i], R.drawable.selector_taskbtn_blue, this);
            }

            // For a title with a full-width '（', the text between it and the next '/' is coloured.
            // Such a title needs a '/' after the bracket, or indexOf returns -1 and setSpan
            // throws.
            if (s.indexOf("（") > -1) {
                SpannableString titleSpan = new SpannableString(s);
                titleSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.num_color)), s.indexOf("（") + 1, s.indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                taskItemView.setViewTitle(titleSpan);
            } else {
                taskItemView.setViewTitle(s);
            }

            taskItemView.setViewMoney(taskRewards[i]);
            llTodaytask.addView(taskItemView);
        }

        SpannableString tomorrowSpan = new SpannableString("明日签到最高可得¥" + new DecimalFormat("0.00").format(tomorrowReward));
        // The prefix before '¥' is eight characters long, so a span starting at index 8 colours
        // the '¥' and the amount; with tomorrowReward 5 that is '¥5.00'.
        tomorrowSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.cfd5842)), 8, tomorrowSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTomorrow.setText(tomorrowSpan);
        // The adapter reads signCount and tomorrowReward from this fragment; with signCount still
        // 0 it shows no claimed cells.
        signAdapter = new SignAdapter(this, context, R.layout.rv_item_tasksign, Arrays.asList(dayLabels));
        recyclerView.setAdapter(signAdapter);

        // The rows exist before the request returns. On success refreshTasks restyles them; on
        // error they keep their initial state and a toast is shown.
        UserApi.getInstance().loadUserInfo(new ResponseCallback<UserBean>() {

            @Override
            public void onError(Exception e) {
                ToastUtil.showShortToast("服务器异常！");
            }

            @Override
            public void onSuccess(UserBean response) {
                if (response != null) {
                    user = response;
                    UserCache.getInstance().saveUser(GsonUtils.toJson(response));
                }
                // Runs even when the body is null, but refreshTasks returns at once if user is
                // still null.
                refreshTasks();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onTaskClick(TextView textNumber, TextView hintText, float amount, String taskTitle) {

        // Branches compare the clicked title with string resources or search it for substrings, so
        // renaming a task string changes which branch runs; a title that matches none does
        // nothing.
        if (taskTitle.equals(getString(R.string.enable_sign_remind))) {
            openNotificationSettings();
        } else if (taskTitle.equals(getString(R.string.mor_sign)) || taskTitle.indexOf("视频") > -1) {
            // Morning sign-in and any title containing '视频' share one rewarded-video flow. The
            // listener is bound before showRewardVideo below so that the reward reaches it.
            AdManager.getInstance(context).bindRewardVideoListener(new AdManager.RewardAdListener() {
                @Override
                public void onRewardEarned(float money) {
                    if (rewardDialog == null) {
                        rewardDialog = new RewardResultDialog(context);
                    }

                    // The dialog opens right after the reward. For the sign-in its text is filled
                    // only when the check-in reply comes back, and it is dismissed on error.
                    rewardDialog.show();

                    if (taskTitle.equals(getString(R.string.mor_sign))) {
                        // The row's button is greyed and disabled only after the server accepts
                        // the check-in; on error the button stays active.
                        UserApi.getInstance().checkIn(new ResponseCallback<UserBean>() {

                            @Override
                            public void onError(Exception e) {
                                rewardDialog.dismiss();
                                ToastUtil.showShortToast("服务器异常！");
                            }

                            @Override
                            public void onSuccess(UserBean response) {
                                // A null body keeps the old user, but the dialog and button are
                                // still updated as a success.
                                if (response != null) {
                                    user = response;
                                    UserCache.getInstance().saveUser(GsonUtils.toJson(response));
                                }
                                rewardDialog.setHintText("签到成功");
                                rewardDialog.setMoneyText(money);
                                hintText.setBackgroundResource(R.drawable.shape_taskbtn_gray);
                                hintText.setText(R.string.task_completed);
                                hintText.setClickable(false);
                            }
                        });
                    } else if (taskTitle.indexOf("视频") > -1) {
                        // Video tasks make no request here. The user is re-read from UserCache,
                        // and then the money text and the video rows are redrawn from it.
                        rewardDialog.setHintText("完成视频广告奖励任务");
                        rewardDialog.setMoneyText(money);
                        user = UserCache.getInstance().getUser();
                        updateMoney();
                        refreshVideoTasks();
                    }
                }

                @Override
                public void onAdVideoBarClick() {

                }
            });

            AdManager.getInstance(context).showRewardVideo();
        } else if (taskTitle.indexOf("放映") > -1 && user != null && user.getScreencou() < 3) {
            AdManager.getInstance(context).bindRewardVideoCoinListener(new AdManager.RewardAdListener() {
                @Override
                public void onRewardEarned(float money) {

                    // Sends the count plus one. If the request fails, nothing is shown and the
                    // count stays as it was.
                    UserApi.getInstance().updateScreenCount(user.getScreencou() + 1, new ResponseCallback<UserBean>() {

                        @Override
                        public void onError(Exception e) {

                        }

                        @Override
                        public void onSuccess(UserBean response) {
                            // The title and checks below read user, so a null body shows the
                            // previous count.
                            if (response != null) {
                                user = response;
                                UserCache.getInstance().saveUser(GsonUtils.toJson(response));
                            }

                            // A new dialog for each reward, separate from rewardDialog, so the
                            // dismiss listener below affects only this dialog.
                            RewardResultDialog cdialog = new RewardResultDialog(context);
                            cdialog.show();
                            cdialog.setMoneyText(money);

                            // The count between '（' and '/' is coloured: for 放映厅（2/3） the span
                            // runs from index 4 to 5, which colours the '2'.
                            String title = "放映厅（" + user.getScreencou() + "/3）";
                            SpannableString t = new SpannableString(title);
                            t.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.num_color)), title.indexOf("（") + 1, title.indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            textNumber.setText(t);
                            // Reaching 3 ends the task: the button is disabled, and closing the
                            // reward dialog opens it again with a completion bonus.
                            if (user.getScreencou() >= 3) {
                                hintText.setBackgroundResource(R.drawable.shape_taskbtn_gray);
                                hintText.setText(R.string.task_completed);
                                hintText.setClickable(false);

                                cdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // The bonus is whatever calculateReward returns for the
                                        // current amount. Amount plus bonus is sent, and
                                        // userCallback stores the reply and updates the money
                                        // text.
                                        float reward = AdManager.getInstance(context).calculateReward(user.getAmount());
                                        cdialog.show();
                                        cdialog.setHintText("放映厅任务完成");
                                        cdialog.setMoneyText(reward);
                                        // Cleared after the dialog is shown again, so the second
                                        // dismissal closes it for good and does not run this
                                        // listener again.
                                        cdialog.setOnDismissListener(null);
                                        UserApi.getInstance().updateAmountScreenState(user.getAmount() + reward, userCallback);
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void onAdVideoBarClick() {

                }
            });

            AdManager.getInstance(context).showRewardVideo();
        } else if (taskTitle.equals(getString(R.string.tixian_reward))) {
            ((MainActivity) context).getTabLayout().setCurrentTab(3);
        }
    }

    /**
     * Has no effect while user is null. Otherwise it redraws the sign count and money, the row at
     * child 1 when todaystate is 1, and the screening title at child 3, then calls
     * refreshVideoTasks.
     */
    public final void refreshTasks() {
        if (user != null) {
            updateSignCount();
            updateMoney();

            boolean isTodayShared = user.getTodaystate() == 1;
            if (isTodayShared) {
                MTaskItemView shareTask = (MTaskItemView) llTodaytask.getChildAt(1);
                shareTask.getRightBtn().setClickable(false);
                shareTask.setRightButton(R.string.task_completed, R.drawable.shape_taskbtn_gray, null);
            }

            // Builds the same 放映厅（n/3） title as the click handler, so both places must keep the
            // same format.
            String title = "放映厅（" + user.getScreencou() + "/3）";
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.num_color)), title.indexOf("（") + 1, title.indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            MTaskItemView screenTask = (MTaskItemView) llTodaytask.getChildAt(3);
            screenTask.setViewTitle(s);

            // Here only an exact count of 3 disables the row, while the click handler turns away
            // any count of 3 or more.
            boolean isVideoTasksCompleted = user.getScreencou() == 3;
            if (isVideoTasksCompleted) {
                screenTask.getRightBtn().setClickable(false);
                screenTask.setRightButton(R.string.task_completed, R.drawable.shape_taskbtn_gray, null);
            }

            refreshVideoTasks();
        }
    }

    /**
     * Does nothing until at least one video has been watched. For each video task it parses the
     * goal from the title and caps the shown count at that goal. Once the goal is reached, the row
     * gets a claim button if the server flag for that goal is 0, and is marked completed
     * otherwise.
     */
    public final void refreshVideoTasks() {
        if (user != null && user.getVideocou() > 0) {

            int numberOfTasks = taskTitleIds.length;

            for (int i = 10; i < numberOfTasks; i++) {
                // task i is shown as child i + 1 of the task list
                MTaskItemView taskItemView = (MTaskItemView) llTodaytask.getChildAt(i + 1);
                String s = getString(taskTitleIds[i]);
                // The goal is parsed from the text between '看视频' and the character just before
                // '（'. Integer.valueOf throws NumberFormatException if that text is not a plain
                // integer.
                int startIndex = s.indexOf("（");
                // required video count, taken from the task title
                int taskindex = Integer.valueOf(s.substring(s.indexOf("看视频") + 3, startIndex - 1));
                int videocou = user.getVideocou();
                // Example: with a goal of 5, videocou 7 is shown as 5. With videocou 3 the row
                // shows 3, and its button keeps the state initView gave it.
                if (videocou >= taskindex) {
                    videocou = taskindex;
                    // Each index is tied to its own server flag and key name, and a flag of 0 gets
                    // a red claim button.
                    if (i == 10 && user.getVideoone() == 0) {
                        taskItemView.setRightButton(R.string.goget, R.drawable.selector_taskbtn_red, new MTaskItemView.TaskClickListener() {
                            @Override
                            public void onTaskClick(TextView textNumber, TextView hintText, float amount, String taskTitle) {
                                // The claim greys and disables the button and shows the reward at
                                // once, without waiting for updateAmountKey; userCallback stores
                                // the reply later and updates the money text.
                                float reward = AdManager.getInstance(context).calculateReward(user.getAmount());
                                UserApi.getInstance().updateAmountKey(user.getAmount() + reward, "videoone", userCallback);
                                hintText.setText(R.string.task_completed);
                                hintText.setBackgroundResource(R.drawable.shape_taskbtn_gray);
                                hintText.setClickable(false);

                                rewardDialog = new RewardResultDialog(context);
                                rewardDialog.show();
                                rewardDialog.setHintText("领取成功");
                                rewardDialog.setMoneyText(reward);
                            }
                        });
                    } else if (i == 11 && user.getVideothree() == 0) {
                        // Same claim flow as index 10, using the videothree flag and key; indexes
                        // 12 to 16 below follow the same pattern.
                        taskItemView.setRightButton(R.string.goget, R.drawable.selector_taskbtn_red, new MTaskItemView.TaskClickListener() {
                            @Override
                            public void onTaskClick(TextView textNumber, TextView hintText, float amount, String taskTitle) {
                                float reward = AdManager.getInstance(context).calculateReward(user.getAmount());
                                UserApi.getInstance().updateAmountKey(user.getAmount() + reward, "videothree", userCallback);
                                hintText.setText(R.string.task_completed);
                                hintText.setBackgroundResource(R.drawable.shape_taskbtn_gray);
                                hintText.setClickable(false);
                                rewardDialog = new RewardResultDialog(context);
                                rewardDialog.show();
                                rewardDialog.setHintText("领取成功");
                                rewardDialog.setMoneyText(reward);
                            }
                        });
                    } else if (i == 12 && user.getVideofive() == 0) {
                        taskItemView.setRightButton(R.string.goget, R.drawable.selector_taskbtn_red, new MTaskItemView.TaskClickListener() {
                            @Override
                            public void onTaskClick(TextView textNumber, TextView hintText, float amount, String taskTitle) {
                                float reward = AdManager.getInstance(context).calculateReward(user.getAmount());
                                UserApi.getInstance().updateAmountKey(user.getAmount() + reward, "videofive", userCallback);
                                hintText.setText(R.string.task_completed);
                                hintText.setBackgroundResource(R.drawable.shape_taskbtn_gray);
                                hintText.setClickable(false);
                                rewardDialog = new RewardResultDialog(context);
                                rewardDialog.show();
                                rewardDialog.setHintText("领取成功");
                                rewardDialog.setMoneyText(reward);
                            }
                        });
                    } else if (i == 13 && user.getVideoten() == 0) {
                        taskItemView.setRightButton(R.string.goget, R.drawable.selector_taskbtn_red, new MTaskItemView.TaskClickListener() {
                            @Override
                            public void onTaskClick(TextView textNumber, TextView hintText, float amount, String taskTitle) {
                                float reward = AdManager.getInstance(context).calculateReward(user.getAmount());
                                UserApi.getInstance().updateAmountKey(user.getAmount() + reward, "videoten", userCallback);
                                hintText.setText(R.string.task_completed);
                                hintText.setBackgroundResource(R.drawable.shape_taskbtn_gray);
                                hintText.setClickable(false);
                                rewardDialog = new RewardResultDialog(context);
                                rewardDialog.show();
                                rewardDialog.setHintText("领取成功");
                                rewardDialog.setMoneyText(reward);
                            }
                        });
                    } else if (i == 14 && user.getVideotwenty() == 0) {
                        taskItemView.setRightButton(R.string.goget, R.drawable.selector_taskbtn_red, new MTaskItemView.TaskClickListener() {
                            @Override
                            public void onTaskClick(TextView textNumber, TextView hintText, float amount, String taskTitle) {
                                float reward = AdManager.getInstance(context).calculateReward(user.getAmount());
                                UserApi.getInstance().updateAmountKey(user.getAmount() + reward, "videotwenty", userCallback);
                                hintText.setText(R.string.task_completed);
                                hintText.setBackgroundResource(R.drawable.shape_taskbtn_gray);
                                hintText.setClickable(false);
                                rewardDialog = new RewardResultDialog(context);
                                rewardDialog.show();
                                rewardDialog.setHintText("领取成功");
                                rewardDialog.setMoneyText(reward);
                            }
                        });
                    } else if (i == 15 && user.getVideofifty() == 0) {
                        taskItemView.setRightButton(R.string.goget, R.drawable.selector_taskbtn_red, new MTaskItemView.TaskClickListener() {
                            @Override
                            public void onTaskClick(TextView textNumber, TextView hintText, float amount, String taskTitle) {
                                float reward = AdManager.getInstance(context).calculateReward(user.getAmount());
                                UserApi.getInstance().updateAmountKey(user.getAmount() + reward, "videofifty", userCallback);
                                hintText.setText(R.string.task_completed);
                                hintText.setBackgroundResource(R.drawable.shape_taskbtn_gray);
                                hintText.setClickable(false);
                                rewardDialog = new RewardResultDialog(context);
                                rewardDialog.show();
                                rewardDialog.setHintText("领取成功");
                                rewardDialog.setMoneyText(reward);
                            }
                        });
                    } else if (i == 16 && user.getVideoonehundred() == 0) {
                        taskItemView.setRightButton(R.string.goget, R.drawable.selector_taskbtn_red, new MTaskItemView.TaskClickListener() {
                            @Override
                            public void onTaskClick(TextView textNumber, TextView hintText, float amount, String taskTitle) {
                                float reward = AdManager.getInstance(context).calculateReward(user.getAmount());
                                UserApi.getInstance().updateAmountKey(user.getAmount() + reward, "videoonehundred", userCallback);
                                hintText.setText(R.string.task_completed);
                                hintText.setBackgroundResource(R.drawable.shape_taskbtn_gray);
                                hintText.setClickable(false);
                                rewardDialog = new RewardResultDialog(context);
                                rewardDialog.show();
                                rewardDialog.setHintText("领取成功");
                                rewardDialog.setMoneyText(reward);
                            }
                        });
                    } else {
                        // Goal reached and the flag is already set, or an index with no matching
                        // branch: the row is shown completed with no listener.
                        taskItemView.setRightButton(R.string.task_completed, R.drawable.shape_taskbtn_gray, null);
                        taskItemView.getRightBtn().setClickable(false);
                    }
                }
                // Rebuilds the title with the capped count. For a title ending in （0/N） with
                // videocou 3, the text between '（' and '/' becomes 3, and only that number is
                // coloured.
                StringBuffer sb = new StringBuffer();
                sb.append(s.substring(0, startIndex + 1));
                sb.append(videocou);
                sb.append(s.substring(s.indexOf("/")));
                SpannableString ss = new SpannableString(sb);
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.num_color)), startIndex + 1, sb.indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                taskItemView.setViewTitle(ss);
            }
        }
    }

    /**
     * Opens the app's notification settings on API 21 and above and the app details page on API
     * 19, and launches nothing on other levels. The flag is set in every case, so onResume can
     * grant the reward afterwards.
     */
    public final void openNotificationSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getActivity().getPackageName());
            intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
            startActivity(intent);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Intent localIntent = new Intent();
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.addCategory(Intent.CATEGORY_DEFAULT);
            localIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            startActivity(localIntent);
        }

        notificationSettingsOpened = true;
    }

    /**
     * Whenever notifications are enabled, the row at child 7 is greyed on each resume. The reward
     * request also needs a loaded user, qdtixing 0 and an earlier call to
     * openNotificationSettings.
     */
    @Override
    public void onResume() {

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(AppContext.getApp());
        boolean isOpened = notificationManagerCompat.areNotificationsEnabled();

        if (isOpened) {
            TextView hintText = llTodaytask.getChildAt(7).findViewById(R.id.tv_btn);
            hintText.setBackgroundResource(R.drawable.shape_taskbtn_gray);
            hintText.setText(R.string.task_completed);
            hintText.setClickable(false);

            if (user != null && user.getQdtixing() == 0 && notificationSettingsOpened) {
                float money = AdManager.getInstance(context).calculateReward(user.getAmount());
                // Sends amount plus reward with status 1. The dialog appears only if the reply's
                // qdtixing is 1, and an error is ignored without notice.
                UserApi.getInstance().updateAmountStatus(user.getAmount() + money, 1, new ResponseCallback<UserBean>() {
                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onSuccess(UserBean response) {
                        if (response != null) {
                            user = response;
                            UserCache.getInstance().saveUser(GsonUtils.toJson(response));
                        }

                        // If the reply body was null, this reads the user held before the request.
                        if (user.getQdtixing() == 1) {
                            if (rewardDialog == null) {
                                rewardDialog = new RewardResultDialog(context);
                            }

                            rewardDialog.show();
                            rewardDialog.setHintText("开启成功");
                            rewardDialog.setMoneyText(money);
                        }
                    }
                });
            }
        }

        // Runs while the reward request may still be pending, so the cached user replaces user now
        // and the reply overwrites it later.
        UserBean u = UserCache.getInstance().getUser();
        if (u != null) {
            user = u;
            updateMoney();
        }
        super.onResume();
    }

    /**
     * Becoming visible again re-reads the cached user and redraws every row through refreshTasks;
     * a null cache keeps the current user.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            UserBean u = UserCache.getInstance().getUser();
            if (u != null) {
                user = u;
            }
            refreshTasks();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Needs a non-null user. notifyDataSetChanged makes SignAdapter rebind all seven cells with
     * the new signCount.
     */
    public final void updateSignCount() {
        signCount = user.getTotalcou();
        tvSigncount.setText(signCount + "");
        signAdapter.notifyDataSetChanged();
    }

    /**
     * Needs a non-null user and a MainActivity host; an amount of 12.5 is shown as '12.50' both
     * here and in MainActivity.
     */
    public final void updateMoney() {
        String moneyStr = new DecimalFormat("0.00").format(user.getAmount());
        tvMoney.setText(moneyStr);
        ((MainActivity) context).setMoneyText(moneyStr);
    }

    /**
     * Shared reply handler for the amount updates. It stores, shows and caches a non-null user,
     * shows a toast on error, and ignores a null body.
     */
    public ResponseCallback<UserBean> userCallback = new ResponseCallback<UserBean>() {

        @Override
        public void onError(Exception e) {
            ToastUtil.showShortToast("服务器异常！");
        }

        @Override
        public void onSuccess(UserBean response) {
            if (response != null) {
                user = response;
                updateMoney();
                UserCache.getInstance().saveUser(GsonUtils.toJson(response));
            }
        }
    };
}

/*
 * Lets the user turn three alarm pushes for one controller on or off. onCreate reads the
 * controller id from the intent and asks RentUtils for the stored states, which set the switches.
 * Each switch click sends its state for its type, and a failed request flips that switch back. The
 * types are fixed at 0 for shake, 1 for wheel and 2 for lock, and states are 1 for on and 0 for
 * off.
 */
package com.mirelix.manager.ownerrent.setting;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.mirelix.manager.R;
import com.mirelix.manager.rest.model.AlarmMsg;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.RentUtils;

import java.util.List;

public class AlarmActivity extends ActivityBase {


    @Bind(R.id.sb_is_shake)
    SwitchButton isShake ;

    @Bind(R.id.sb_is_wheel)
    SwitchButton isWheel ;

    @Bind(R.id.sb_is_lock)
    SwitchButton isLock ;

    /**
     * Set once in onCreate and sent with every get and set request. getExtras() is used unchecked,
     * so the intent must carry extras.
     */
    private String controllerId ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        ButterKnife.bind(this);
        initToolbar("异常告警推送");
        controllerId = getIntent().getExtras().getString("controllerId");
        getAlarm();
    }

    @OnClick(R.id.sb_is_shake)
    void clickShake()
    {
        // Sends the switch's checked state at click time as 1 or 0; for example, a checked shake
        // switch sends type 0 with state 1.
        setAlarm(0 , isShake.isChecked() ? 1 : 0);
    }

    @OnClick(R.id.sb_is_wheel)
    void clickWheel()
    {
        setAlarm(1 , isWheel.isChecked() ? 1 : 0);
    }

    @OnClick(R.id.sb_is_lock)
    void clickLock()
    {
        setAlarm(2 , isLock.isChecked() ? 1 : 0);
    }
    /**
     * 获取告警
     */
    private void getAlarm()
    {
        RentUtils.getAlarm(controllerId , new RentUtils.AlarmGetCallback() {
            @Override
            public void alarmGet(List<AlarmMsg> msgList) {
                // A null list changes nothing. A message with an unknown type, or with a state
                // other than 0 or 1, is skipped and leaves its switch as it is. A later message of
                // the same type overrides an earlier one.
                if(msgList != null)
                {
                    for ( AlarmMsg msg : msgList )
                    {
                        switch (msg.type)
                        {
                            case 0:
                                if ( msg.state == 0 )
                                    isShake.setChecked(false);
                                else if ( msg.state == 1 )
                                    isShake.setChecked(true);
                                break;
                            case 1:
                                if ( msg.state == 0 )
                                    isWheel.setChecked(false);
                                else if ( msg.state == 1 )
                                    isWheel.setChecked(true);
                                break;
                            case 2:
                                if ( msg.state == 0 )
                                    isLock.setChecked(false);
                                else if ( msg.state == 1 )
                                    isLock.setChecked(true);
                                break;
                        }
                    }
                }

            }
        });
    }

    /**
     * 设置告警状态
     * @param type 告警类型
     * @param state 按钮状态
     */
    private void setAlarm(final int type , int state)
    {
        RentUtils.setAlarm(controllerId, type , state, new RentUtils.AlarmSetCallback() {
            @Override
            public void alarmSet(boolean success) {
                if (success) {
                    CommonToast.createToast().ToastShow(1, "设置成功!");
                } else {
                    // On failure the switch is inverted to undo the user's change. setChecked does
                    // not invoke the click listener, so the revert does not send another request.
                    switch (type) {
                        case 0:
                            isShake.setChecked(isShake.isChecked() ? false : true);
                            break;
                        case 1:
                            isWheel.setChecked(isWheel.isChecked() ? false : true);
                            break;
                        case 2:
                            isLock.setChecked(isLock.isChecked() ? false : true);
                            break;
                    }
                }
            }
        });
    }
}

/*
 * Shows three order lists in a ViewPager, with a tab row, a sliding cursor and a mobile-number
 * search box that drives all three lists at once. onCreate sets the layout, binds the views,
 * builds the pager through initTabLayout and then watches the search field. Tab clicks only switch
 * pages, and the page listener moves the cursor and recolours the tabs. The three fragment fields
 * are shared by the pager list, the search calls and onAttachFragment, which keeps them pointing
 * at the instances actually attached.
 */
package com.mirelix.manager.ownerperinfo;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.manager.R;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.utils.CommonToast;

import java.util.ArrayList;
import java.util.List;

public class ErrorReturnNewActivity extends ActivityBase {
    @Bind(R.id.order_pager)
    ViewPager viewPager;
    @Bind(R.id.lease_txt)
    TextView leaseTxt;
    @Bind(R.id.unpay_txt)
    TextView unpayTxt;
    @Bind(R.id.finish_txt)
    TextView finishTxt;
    @Bind(R.id.cursor_layout)
    RelativeLayout cursorLayout;
    @Bind(R.id.cursor_view)
    View cursorView;
    @Bind(R.id.search_mobile)
    EditText searchMobile;
    @Bind(R.id.delete_img)
    ImageView deleteImg;

    private ViewPagerAdapter adapter;
    /**
     * Holds the pages in pager order: LeaseOrderFragment at 0, UnpayOrderFragment at 1 and
     * FinishOrderFragment at 2. These match the indices used by the tab click methods and
     * onPageSelected.
     */
    private List<Fragment> dataFragment;
    private LeaseOrderFragment leaseOrderFragment;
    private UnpayOrderFragment unpayOrderFragment;
    private FinishOrderFragment finishOrderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_return_new);
        // Binding has to follow setContentView, and both must come before initTabLayout and the
        // text watcher, which use the bound views.
        ButterKnife.bind(this);
        initToolbar("异常订单处理");
        initTabLayout();
        searchMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit toggles the clear button. For example, after clickDelete the length is
                // 0 and deleteImg is hidden.
                if (editable.length() == 0) {
                    deleteImg.setVisibility(View.GONE);
                } else {
                    deleteImg.setVisibility(View.VISIBLE);
                }

                // Search automatically once a full 11-digit mobile number is entered
                if (editable.length() == 11) {
                    leaseOrderFragment.getTripList(searchMobile.getText().toString());
                    unpayOrderFragment.getTripList(searchMobile.getText().toString());
                    finishOrderFragment.getTripList(searchMobile.getText().toString());
                }
            }
        });
    }

    @OnClick(R.id.search_img)
    void clickSearch() {
        // Only a truly empty field is rejected. Any other text, including a partial number or
        // spaces, is sent to all three fragments.
        if (searchMobile.getText().toString().isEmpty()) {
            CommonToast.createToast().ToastShow(2, "输入手机号搜索订单");
        } else {
            leaseOrderFragment.getTripList(searchMobile.getText().toString());
            unpayOrderFragment.getTripList(searchMobile.getText().toString());
            finishOrderFragment.getTripList(searchMobile.getText().toString());
        }
    }

    @OnClick(R.id.delete_img)
    void clickDelete() {
        // Setting empty text fires afterTextChanged with length 0, which hides deleteImg. No
        // search runs, so the lists keep their last results.
        searchMobile.setText("");
    }

    @OnClick(R.id.lease_txt)
    void clickLease() {
        // setCurrentItem fires onPageSelected when the page actually changes, and that listener
        // moves the cursor and recolours the tabs.
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.unpay_txt)
    void clickUnpaid() {
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.finish_txt)
    void clickFinish() {
        viewPager.setCurrentItem(2);
    }

    private void initTabLayout() {
        // onAttachFragment may already have filled these fields, for example when the fragment
        // manager re-attaches fragments during super.onCreate. The null checks keep those
        // instances, so the list and the search calls use the attached fragments.
        if (leaseOrderFragment == null) {
            leaseOrderFragment = new LeaseOrderFragment();
        }

        if (unpayOrderFragment == null) {
            unpayOrderFragment = new UnpayOrderFragment();
        }

        if (finishOrderFragment == null) {
            finishOrderFragment = new FinishOrderFragment();
        }

        dataFragment = new ArrayList<>();
        dataFragment.add(leaseOrderFragment);
        dataFragment.add(unpayOrderFragment);
        dataFragment.add(finishOrderFragment);

        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 on each side of the current page keeps all three
        // fragments alive, so none is torn down while searches update them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The target X is the page index times the cursor width. With a 360 px cursor,
                // page 0 slides to 0, page 1 to 360 and page 2 to 720, each over 500 ms from its
                // current on-screen X.
                if (position == 0) {
                    int[] pos = new int[2];
                    cursorLayout.getLocationOnScreen(pos);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(cursorLayout, "X", pos[0], 0);
                    animator.setDuration(500);
                    animator.start();
                    // The selected tab turns open_item_tx_yellow and the other two turn
                    // text_color_9.
                    leaseTxt.setTextColor(getResources().getColor(R.color.open_item_tx_yellow));
                    unpayTxt.setTextColor(getResources().getColor(R.color.text_color_9));
                    finishTxt.setTextColor(getResources().getColor(R.color.text_color_9));
                } else if (position == 1) {
                    int[] pos = new int[2];
                    cursorLayout.getLocationOnScreen(pos);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(cursorLayout, "X", pos[0], cursorLayout.getWidth());
                    animator.setDuration(500);
                    animator.start();
                    leaseTxt.setTextColor(getResources().getColor(R.color.text_color_9));
                    unpayTxt.setTextColor(getResources().getColor(R.color.open_item_tx_yellow));
                    finishTxt.setTextColor(getResources().getColor(R.color.text_color_9));
                } else if (position == 2) {
                    int[] pos = new int[2];
                    cursorLayout.getLocationOnScreen(pos);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(cursorLayout, "X", pos[0], cursorLayout.getWidth() * 2);
                    animator.setDuration(500);
                    animator.start();
                    leaseTxt.setTextColor(getResources().getColor(R.color.text_color_9));
                    unpayTxt.setTextColor(getResources().getColor(R.color.text_color_9));
                    finishTxt.setTextColor(getResources().getColor(R.color.open_item_tx_yellow));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // A fragment is taken only while its field is still null, so the first attached instance
        // of each class is kept and later ones are ignored.
        if (finishOrderFragment == null && fragment instanceof FinishOrderFragment) {
            finishOrderFragment = (FinishOrderFragment) fragment;
        } else if (unpayOrderFragment == null && fragment instanceof UnpayOrderFragment) {
            unpayOrderFragment = (UnpayOrderFragment) fragment;
        } else if (leaseOrderFragment == null && fragment instanceof LeaseOrderFragment) {
            leaseOrderFragment = (LeaseOrderFragment) fragment;
        }
    }

    /**
     * Reads the activity's dataFragment list, which initTabLayout fills before setAdapter.
     * FragmentPagerAdapter calls getItem only for a position that has no fragment attached under
     * its tag yet.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return dataFragment.get(position);
        }

        @Override
        public int getCount() {
            return dataFragment.size();
        }
    }
}

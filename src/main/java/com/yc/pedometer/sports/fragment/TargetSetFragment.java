/*
 * Shows the user's stored target for one goal kind and opens the editing screen when the user taps
 * the modify text. The page index, read in onCreate from the bundle that newInstance fills,
 * selects the goal: 0 is distance, 1 is duration, and every other value is calories. onCreateView
 * binds the views, wires the tap, and fills the value from SPUtil preferences. isCreated is true
 * between onCreateView and onDestroyView, and it gates the three setters that a host calls to push
 * a newly edited value.
 */
package com.yc.pedometer.sports.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yc.pedometer.column.TempratureUtils;
import com.yc.pedometer.sports.activity.TargetEditActivity;
import com.yc.pedometer.sports.device.Utils;
import com.yc.pedometer.sports.widget.DigitTextView;
import com.yc.pedometer.utils.SPUtil;
import com.yc.ute.fitvigor.R;

public class TargetSetFragment extends BaseFragment {
    public static final String ARGS_PAGE = "args_page";
    private int mPage = 0;
    DigitTextView txtValue;
    TextView txtUnit;
    TextView txtModifyInfo;
    /**
     * True only while the view hierarchy exists. The setters skip writing when it is false, so
     * they never touch views of a destroyed layout.
     */
    boolean isCreated;


    private void findIdOnClick(View view) {
        txtValue = view.findViewById(R.id.txtValue);
        txtUnit = view.findViewById(R.id.txtUnit);
        txtModifyInfo = view.findViewById(R.id.txtModifyInfo);
    }

    public static TargetSetFragment newInstance(int page) {


        Bundle args = new Bundle();

        args.putInt(ARGS_PAGE, page);
        TargetSetFragment fragment = new TargetSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPage = getArguments().getInt(ARGS_PAGE);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_target, container, false);


        findIdOnClick(view);

        // The page index is passed as the "type" extra so the editing activity knows which target
        // to edit.
        txtModifyInfo.setOnClickListener(v -> {
            //执行跳转界面的方法
            Intent intent = new Intent(getContext(), TargetEditActivity.class);
            intent.putExtra("type", mPage);
            startActivity(intent);
        });
        isCreated = true;
        switch (mPage) {
            case 0:
                if (SPUtil.getInstance().isKmType()) {
                    txtUnit.setText(getString(R.string.kilometer));
                } else {
                    txtUnit.setText(getString(R.string.mile));
                }
                txtUnit.setVisibility(View.VISIBLE);
                // The distance target is kept in kilometres. It is converted to miles only for
                // display, then rounded to two decimal places, so a value such as 3.10686 would
                // show as 3.11.
                float targetKm = SPUtil.getInstance().getJuliTarget();
                if (!SPUtil.getInstance().isKmType()) {
                    targetKm = Utils.km2yl(targetKm);
                }
                targetKm = TempratureUtils.getInstance().roundingToFloat(2, targetKm);
                txtValue.setText("" + targetKm);


                break;
            case 1:
                txtUnit.setVisibility(View.GONE);
                // The duration target is formatted by secToDetailHMS, and the separate unit view
                // is hidden for this page.
                txtValue.setText(Utils.secToDetailHMS(SPUtil.getInstance().getShichangTarget()));
                break;
            default:
                txtUnit.setText(getString(R.string.calorie));
                txtUnit.setVisibility(View.VISIBLE);
                txtValue.setText("" + SPUtil.getInstance().getCaloTarget());

                break;

        }
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCreated = false;
    }


    /**
     * Setters only change the text when the view exists and do not store the value. A later
     * onCreateView fills the view from preferences instead.
     */
    public void setjuliValue(String value) {
        if (isCreated) {
            txtValue.setText("" + value);
        }
    }

    public void setTimeValue(String value) {
        if (isCreated) {
            txtValue.setText(value);
        }
    }

    public void setCaloValue(int value) {
        if (isCreated) {
            txtValue.setText("" + value);
        }
    }
}

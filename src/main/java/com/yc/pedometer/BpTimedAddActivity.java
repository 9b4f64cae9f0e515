/*
 * Shows a 24-hour time picker and, on save, writes one BpTimedTestInfo through UTESQLOperate
 * before finishing with a result code. In edit mode the entry is found by scanning every stored
 * test, and its on/off status is carried over so that only the time changes. In add mode a fresh
 * id is derived from the stored ids.
 */
package com.yc.pedometer;

import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;

import com.yc.pedometer.bpprotocol.BpTimedTestInfo;
import com.yc.pedometer.sdk.UTESQLOperate;
import com.yc.ute.fitvigor.R;

import java.util.List;

/**
 * Adds a blood-pressure timed test ("bp_timed_test_status_key" 0, result 103) or changes the time
 * of the entry "bp_timed_test_id_key" ("bp_timed_test_status_key" 1, result 104).
 */
public class BpTimedAddActivity extends BaseActivity {
    private TimePicker timePicker;
    private boolean isEdit;
    /** The entry being edited, null when adding or when the id is not stored. */
    private BpTimedTestInfo editInfo;
    private int editId;

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bp_timed_add);
        timePicker = findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);
        isEdit = getIntent().getIntExtra("bp_timed_test_status_key", 0) == 1;
        if (isEdit) {
            editId = getIntent().getIntExtra("bp_timed_test_id_key", 0);
            // Linear scan over all stored tests; if several shared the id, the last match wins. If
            // none matches, editInfo stays null and the picker keeps its default time.
            for (BpTimedTestInfo info : UTESQLOperate.getInstance(this).queryBpTimedTestAll()) {
                if (info.getTimedTestId() == editId) {
                    editInfo = info;
                }
            }
            // The stored time is preset only on first creation; after a recreate the picker keeps
            // the time the user had chosen.
            if (editInfo != null && savedInstanceState == null) {
                timePicker.setCurrentHour(editInfo.getTimedTestHour());
                timePicker.setCurrentMinute(editInfo.getTimedTestMinute());
            }
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void save() {
        int hour = timePicker.getCurrentHour();
        int minute = timePicker.getCurrentMinute();
        UTESQLOperate operate = UTESQLOperate.getInstance(this);
        if (isEdit) {
            // When the edited id was not found among the stored tests, the saved entry is switched
            // on.
            int status = editInfo != null ? editInfo.getTimedTestStatus() : 1;
            operate.saveBpTimedTest(new BpTimedTestInfo(editId, status, hour, minute));
            setResult(104);
        } else {
            // The new id is one more than the highest stored id, e.g. ids 1, 2 and 5 give 6; with
            // no entries the first id is 1. Gaps are not reused.
            int maxId = 0;
            List<BpTimedTestInfo> all = operate.queryBpTimedTestAll();
            for (BpTimedTestInfo info : all) {
                maxId = Math.max(maxId, info.getTimedTestId());
            }
            // New entries always start switched on (status 1).
            operate.saveBpTimedTest(new BpTimedTestInfo(maxId + 1, 1, hour, minute));
            setResult(103);
        }
        finish();
    }
}

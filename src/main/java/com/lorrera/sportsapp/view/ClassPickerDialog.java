/*
 * Shows a modal dialog whose wheel picker lists the class names of the given ClassInfo list, and
 * passes the chosen ClassInfo to an OnClassSelectedListener when confirm is tapped. The
 * constructor stores the list. onCreate inflates the layout and fills the picker with one display
 * string per entry, so picker value i maps to list index i. It also recolours the picker's divider
 * through reflection. The listener is read in onClick, so it must be set before the user confirms;
 * both the close and confirm buttons dismiss the dialog.
 */
package com.lorrera.sportsapp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.fragments.ClassInfo;

import java.util.List;

public class ClassPickerDialog extends Dialog implements View.OnClickListener{
    private String tag = "ClassDialog";
    private Context context;
    private List<ClassInfo> classInfos;
    private ImageView closeButton;
    private TextView confirmButton;
    private MyNumberPicker classPicker;

    /**
     * Receives the list entry at the position the picker shows when confirm is tapped.
     */
    public interface OnClassSelectedListener {
        void onClassSelected(ClassInfo classInfo);
    }

    private OnClassSelectedListener listener;

    public ClassPickerDialog(Context context, List<ClassInfo> classDataList) {
        super(context);
        this.context = context;
        classInfos = classDataList;
        if (classInfos == null || classInfos.size() < 1) {
            new Exception("no ClassInfo");
        }
    }

    public void setOnClassListener(OnClassSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows;
        // requestWindowFeature stays ahead of setContentView, as it must.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.CENTER);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = View.inflate(context, R.layout.dialog_class, null);
        setContentView(dialogView);
        setCanceledOnTouchOutside(false);

        closeButton = (ImageView) dialogView.findViewById(R.id.closeDlg);
        closeButton.setOnClickListener(this);

        confirmButton = (TextView) dialogView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);

        classPicker = (MyNumberPicker) dialogView.findViewById(R.id.pickerClass);
        // With a null or empty list the picker is left without displayed values or range.
        if (classInfos != null && classInfos.size() > 0) {
            String[] data = new String[classInfos.size()];
            for (int i =0; i<classInfos.size(); i++) {
                data[i] =classInfos.get(i).className;
            }
            classPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            classPicker.setDisplayedValues(data);
            classPicker.setMinValue(0);
            // The range 0 to n-1 matches the displayed array; for example, three classes give
            // values 0, 1 and 2.
            classPicker.setMaxValue(data.length-1);
            setDividerColor(classPicker);
        }
    }

    /**
     * 设置分割线的颜色值
     */
    public void setDividerColor(NumberPicker picker) {
        // Scans NumberPicker's declared fields for the private mSelectionDivider and replaces it
        // with a grey ColorDrawable. If no field has that name nothing changes, and a failure
        // while setting it is only printed.
        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields) {
            Log.v("setDividerColor", "pf:" + pf.getName() + " type :" + pf.getGenericType());
            if (pf.getName().equals("mSelectionDivider")) {
                Log.v("setDividerColor", "find......mSelectionDivider");
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable();
                    colorDrawable.setColor(Color.parseColor("#999999"));
                    pf.set(picker, colorDrawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeDlg:
                dismiss();
                break;
            case R.id.confirm:
                int inx = classPicker.getValue();
                // The bounds check stops a picker value outside the list from being used; without
                // a listener the choice is dropped, but the dialog still closes.
                if (inx >=0 && inx < classInfos.size()) {
                    if (listener != null) {
                        listener.onClassSelected(classInfos.get(inx));
                    }
                }
                dismiss();
                break;
        }
    }
}

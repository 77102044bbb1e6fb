/*
 * Makes a RelativeLayout into a tab-like button with a text label and an arrow. Tapping it toggles
 * a PopupHelper dropdown, shown below the button, that lists DropdownItem texts. setData builds
 * the list and the popup and selects the first item. The checked flag tracks whether the popup is
 * open and swaps the arrow icon. Picking a different row moves the selected flag, updates the
 * label, closes the popup and reports the index to an OnDropItemSelectListener. Closing the popup
 * by any route reaches onDismiss2, which resets the checked state so the icon and flag stay in
 * step with the window.
 */
package com.lorrera.sportsapp.widget.dropdownbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.widget.popup.PopupHelper;

import java.util.List;

/**
 * DropdownButton
 */

public class DropdownButton extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener, Checkable, PopupHelper.DismissCallback {

    private OnDropItemSelectListener listener;
    private Context context;
    private TextView textView;
    private ImageView arrowIcon;
    private DropdownAdapter adapter;
    private PopupHelper popup;
    private int menuWidth = 100;

    private List<DropdownItem> items;

    /**
     * Index into items of the row whose selected flag is set; setData resets it to 0.
     */
    private int selectedIndex;
    /**
     * True while the popup should be open; flipped by clicks and reset when the popup is
     * dismissed.
     */
    private boolean checked;

    public DropdownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        setBackgroundColor(0xFF00);
    }

    /**
     * Delegates with a defStyle of 0. There is no Context-only constructor, so creating this view
     * in code needs an AttributeSet argument.
     */
    public DropdownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {

        this.context = context;
        // With attachToRoot true, the inflated layout is added as a child of this view, so lookups
        // on the result find the label and the arrow.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dropdown_tab_button, this, true);
        textView = (TextView) view.findViewById(R.id.textView);
        arrowIcon = (ImageView) view.findViewById(R.id.dropdown_img);

        // The whole button, not only the arrow, toggles the popup.
        setOnClickListener(this);
    }

    /**
     * A null or empty list is ignored and leaves any earlier data and popup in place.
     */
    public void setData(List<DropdownItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        // The list is kept by reference and shared with the adapter, so selected flags changed in
        // onItemClick show up after notifyDataSetChanged. setData must run before setChecked,
        // toggle, a click or setMenuWidth, since all of them use the popup created here.
        this.items = items;
        this.items.get(0).setSelected(true);
        textView.setText(this.items.get(0).getText());
        selectedIndex = 0;


        View view = LayoutInflater.from(context).inflate(R.layout.dropdown_content, null);
        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        adapter = new DropdownAdapter(this.items, context);
        listView.setAdapter(adapter);

        // This button serves both as the popup's anchor and as its dismiss callback.
        popup = new PopupHelper(context, view, this);
        popup.setDismissCallback(this);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setMenuWidth(int width) {
        this.menuWidth = width;
        popup.setWidth(width);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // The popup is shown or hidden to match the checked flag. PopupHelper.dismiss does nothing
        // if the window is already closed.
        if (checked) {
            popup.show();

            arrowIcon.setBackgroundResource(R.drawable.ic_shouqi);
        } else {

            arrowIcon.setBackgroundResource(R.drawable.ic_xl);
            popup.dismiss();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void onClick(View v) {
        setChecked(!checked);
    }

    /**
     * Called when the popup closes by any route, including an outside tap. The dismiss() call
     * inside setChecked(false) then has no effect because the window is no longer showing, so
     * there is no loop.
     */
    @Override
    public void onDismiss2() {
        setChecked(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Tapping the row that is already selected returns early, leaving the popup open and the
        // listener uncalled.
        int beforeIndex = selectedIndex;
        if (beforeIndex == position) {
            return;
        }

        // Example: with row 0 selected, tapping row 2 clears item 0's flag, sets item 2's, shows
        // item 2's text and records 2 as selectedIndex.
        items.get(beforeIndex).setSelected(false);
        items.get(position).setSelected(true);
        textView.setText(items.get(position).getText());
        adapter.notifyDataSetChanged();
        selectedIndex = position;
        // Dismissing here also fires onDismiss2, which unchecks the button and restores the
        // closed-state arrow icon.
        popup.dismiss();


        // The listener hears only about changes, and only after the popup has closed.
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    public void setOnDropItemSelectListener(OnDropItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnDropItemSelectListener {
        public void onItemSelected(int index);
    }

    /**
     * A row label plus its selected flag; the adapter uses the flag to pick the row's colours.
     */
    public static class DropdownItem {
        String text;
        boolean selected;

        public DropdownItem(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    /**
     * An inner class, so getResources() in getView comes from the enclosing button.
     */
    class DropdownAdapter extends BaseAdapter {
        private List<DropdownItem> items;
        private Context context;

        public DropdownAdapter(List<DropdownItem> items, Context context) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated and tagged with a ViewHolder; recycled rows reuse the holder
            // instead of looking up the label again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.dropdown_item, parent, false);

                holder.label = (TextView) convertView
                        .findViewById(R.id.id_item_text);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.label.setText(items.get(position).getText());
            // Both branches set the background and the text colour, because a recycled row may
            // still carry the other state's colours.
            if (items.get(position).isSelected()) {
                convertView.setBackgroundColor(getResources().getColor(R.color.drop_menu_selected_color));
                holder.label.setTextColor(getResources().getColor(R.color.drop_menu_selected_text_color));

            } else {
                convertView.setBackgroundColor(0xFFFFFFFF);
                holder.label.setTextColor(getResources().getColor(R.color.drop_menu_normal_text_color));

            }
            return convertView;
        }

        private class ViewHolder {
            TextView label;
        }

    }
}

package com.lorrera.sportsapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrera.sportsapp.R;

import java.util.ArrayList;

/**
 * Fixed menu of five ranking entries, built once in the constructor from string and drawable
 * resources.
 */
public class RankingSportsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ItmeInfo> arrayList;//菜单项
    private TextView tvName;
    private ImageView imgIcon;
    public RankingSportsAdapter(Context con) {
        this.context = con;
        initData();
    }

    /**
     * Appends to the list, so every extra call would add the five entries again. Only the
     * constructor calls it.
     */
    private void initData() {
        if ( arrayList== null) {
            arrayList = new ArrayList<>();
        }

        // Entries appear in the list in the order they are added here.
        ItmeInfo item1 = new ItmeInfo(R.drawable.ic_tspm,context.getString(R.string.tspm));
        arrayList.add(item1);
        ItmeInfo item2= new ItmeInfo(R.drawable.ic_ywqz,context.getString(R.string.ywqzpm));
        arrayList.add(item2);
        ItmeInfo item3= new ItmeInfo(R.drawable.ic_fwc,context.getString(R.string.fwcpm));
        arrayList.add( item3);
        ItmeInfo item4 = new ItmeInfo(R.drawable.ic_gtt,context.getString(R.string.gttpm));
        arrayList.add(item4);
        ItmeInfo item5 = new ItmeInfo(R.drawable.ic_1qmp,context.getString(R.string.yqmp));
        arrayList.add(item5);
    }
    @Override
    public int getCount() {
        return arrayList != null ? arrayList.size() : 0;
    }
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    class ItmeInfo {
        private int idImg;
        private String name;

        public ItmeInfo(int idImg, String name) {
            this.idImg = idImg;
            this.name = name;
        }
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view ;
        if (convertView == null) {
            // Inflating with a null root drops the layout's own root layout params; the ListView
            // then uses its defaults.
            view = View.inflate(context, R.layout.ranking_sports_item, null);
        }else {
            view = convertView;
        }
        // The lookups run on every call. tvName and imgIcon only ever hold the views of the last
        // row bound.
        tvName = (TextView) view.findViewById(R.id.id_sport_name);
        imgIcon = (ImageView) view.findViewById(R.id.id_sport_icon);
        tvName.setText(arrayList.get(position).name);
        // The icon is set as the background, so it stretches to the view's bounds.
        imgIcon.setBackgroundResource(arrayList.get(position).idImg);
        return view;
    }
}

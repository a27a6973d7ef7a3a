/*
 * List adapter that shows an ObservableArrayList of GPN_Dado with one data-bound row layout per
 * item, and lets the owning list add or remove entries. A binding adapter installs it whenever a
 * ListView's gpnDados attribute is bound. Rows fetch their item by position, and edits go straight
 * to the shared list followed by notifyDataSetChanged.
 */
package br.com.alvonia.ppcomptest.views;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import br.com.alvonia.ppcomptest.R;
import br.com.alvonia.ppcomptest.databinding.GpnDadoBinding;
import br.com.alvonia.ppcomptest.structs.GPN_Dado;

public class GPNDadosAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ObservableArrayList<GPN_Dado> list;
    private Context mContext;

    public GPNDadosAdapter(ObservableArrayList<GPN_Dado> list) {
        this.list = list;
    }

    /**
     * Binding Adapter
     */
    @BindingAdapter({"bind:gpnDados"})
    public static void bindList(ListView listView, ObservableArrayList<GPN_Dado> list) {
        // A new adapter wraps the given list each time the attribute is set, so the entries live
        // in the list, not in any one adapter.
        listView.setAdapter(new GPNDadosAdapter(list));
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so an item's id shifts when an earlier item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null) {
            inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // Every call inflates a new row binding; convertView is not reused.
        GpnDadoBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.gpn_dado, parent, false);

        binding.setInput(list.get(position));
        // The context kept here is the one newItem passes to GPN_Dado, so it is null until at
        // least one row has been built.
        mContext = binding.getRoot().getContext();
        return binding.getRoot();
    }

    public void newItem() {
        list.add(new GPN_Dado(mContext));
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }
}

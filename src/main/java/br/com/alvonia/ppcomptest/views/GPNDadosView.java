/*
 * ListView for GPN_Dado entries whose long-press menu adds or removes entries and then resizes the
 * list to fit every row. Both menu actions cast the adapter to GPNDadosAdapter, so that adapter
 * must be installed before any long press. After each edit the view measures every row and sets
 * its own height to their total.
 */
package br.com.alvonia.ppcomptest.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class GPNDadosView extends ListView {

    public GPNDadosView(Context context) {
        super(context);
    }

    public GPNDadosView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GPNDadosView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GPNDadosView(Context context, AttributeSet attrs, int defStyle, int defStylePriv) {
        super(context, attrs, defStyle, defStylePriv);
    }

    /**
     * Measures each row with an unspecified height, sums the heights, and adds one divider between
     * each pair of rows. For example, three rows of 100 px with a 2 px divider give 300 + 2 × 2 =
     * 304 px. With no adapter it returns without changing anything.
     */
    private void setListViewHeightBasedOnChildren() {
        ListAdapter listAdapter = getAdapter();
        if (listAdapter == null) return;

        int desiredWidth = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.UNSPECIFIED);

        View listItem = null;
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row is passed back as convertView, so an adapter that reuses views
            // measures a single instance repeatedly.
            listItem = listAdapter.getView(i, listItem, this);
            if (i == 0)
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            listItem.measure(desiredWidth, MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = totalHeight + (getDividerHeight() * (listAdapter.getCount() - 1));
        setLayoutParams(params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                CharSequence[] actions = {"Novo Pedido de PIN", "Remover Pedido de PIN"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setItems(actions, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0)
                            ((GPNDadosAdapter) getAdapter()).newItem();
                        else {
                            GPNDadosAdapter adapter = ((GPNDadosAdapter) getAdapter());
                            // Removal is skipped when only one entry is left, so this menu never
                            // takes the list below one item.
                            if (adapter.getCount() > 1)
                                adapter.removeItem(position);
                        }
                        setListViewHeightBasedOnChildren();
                    }
                });
                builder.create().show();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }
}

/*
 * Supplies suggestion rows for an autocomplete field and filters them by title. The list given to
 * the constructor is what the ArrayAdapter shows, while a separate copy in objects is the source
 * the filter searches. performFiltering picks the matching entries, and publishResults rewrites
 * the shown list with them, or with every source entry when nothing matched. updateObjects swaps
 * that source without touching the rows already shown.
 */
package com.telronor.app_s.userinterface.payout.ticket.available.autocomplete;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.autocompletion.AutocompleteBase;
import com.telronor.app_s.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AutocompleteAdapter extends ArrayAdapter<AutocompleteBase> {

    private ViewHolder viewHolder;

    /**
     * Filter source, kept apart from the list the base adapter displays. It is volatile because
     * Filter runs performFiltering on a worker thread, while updateObjects replaces the reference
     * on the caller's thread.
     */
    private volatile List<AutocompleteBase> objects = new ArrayList<>();

    public AutocompleteAdapter(Context context, List<AutocompleteBase> objects) {
        super(context, 0, objects);
        this.objects.clear();
        this.objects.addAll(objects);
    }

    public void updateObjects(List<AutocompleteBase> objects) {
        this.objects = new ArrayList<>(objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AutocompleteBase object = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_autocomplete, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A title that fails the check is written as empty text, so a recycled row never keeps the
        // previous item's title.
        if (StringUtils.isStringOk(object.getAutocompleteTitle())) {
            viewHolder.tvTitle.setText(object.getAutocompleteTitle());
        } else {
            viewHolder.tvTitle.setText("");
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private Filter mFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            final FilterResults results = new FilterResults();
            // A null constraint leaves count at 0, which publishResults treats like no match, so
            // the whole source is shown.
            if (constraint != null) {
                ArrayList<AutocompleteBase> suggestions = new ArrayList<>();
                for (AutocompleteBase o : objects) {
                    if (contains(o.getAutocompleteTitle(), constraint)) {
                        suggestions.add(o);
                    }
                }
                results.values = suggestions;
                results.count = suggestions.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Both branches start from an empty shown list. Example: with titles Bank and Card,
            // constraint "an" gives one row, Bank, while constraint "xy" matches nothing and both
            // rows come back.
            clear();
            if (results != null && results.count > 0) {
                addAll((List<AutocompleteBase>) results.values);
            } else {
                addAll(objects);
            }
            notifyDataSetChanged();
        }
    };

    /**
     * Case-insensitive substring test; a null title never matches.
     */
    private boolean contains(String text, CharSequence constraint) {
        return text != null && text.toLowerCase().contains(constraint.toString().toLowerCase());
    }

    private class ViewHolder {
        TextView tvTitle;
    }
}

/*
 * Binds a list of countries into a RecyclerView. Each bind sets the flag and the name, and adds a
 * click listener that passes the bound country to CountryClickListener. The list is kept by
 * reference, not copied, so if its owner changes it, the owner must also call a notify method.
 */
package utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvidor.vpnmaster.quickvpn.R;

import java.util.List;

/**
 * One row per country, with its flag and name. Tapping a row reports that country.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {
    private final List<Country> countries;
    private final Context context;
    private final CountryClickListener listener;

    public CountryAdapter(List<Country> countries, Context context, CountryClickListener listener) {
        this.countries = countries;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to the RecyclerView, which fails on a view that is already
        // attached.
        View view = LayoutInflater.from(context).inflate(R.layout.item_country, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Throws IndexOutOfBoundsException if the list shrank without a notify call.
        Country country = countries.get(position);
        holder.flag.setImageResource(country.getFlag());
        holder.name.setText(country.getName());
        // Holders are recycled, so the listener is replaced on every bind. It captures this bind's
        // country, so a tap reports the row that is on screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCountryClick(country);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows and binds nothing.
        return countries.size();
    }

    /**
     * Looks up the two child views once per holder, so binding does not search the tree again
     * while scrolling.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView flag;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            flag = itemView.findViewById(R.id.img_country_flag);
            name = itemView.findViewById(R.id.txt_country_name);
        }
    }
}

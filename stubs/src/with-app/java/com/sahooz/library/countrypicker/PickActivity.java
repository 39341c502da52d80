// Stand-in for sahooz CountryPicker's PickActivity (JitPack only): lists the countries the app's
// country.Country model reads from assets/countries.json, grouped under the first letter of their
// sort key, each with its flag, name and dialling code. Tapping one finishes with RESULT_OK and the
// country as Country.toJson() under the extra "country". It uses the app's country classes (the
// library's model the app keeps a copy of), so it is compiled with the app.
package com.sahooz.library.countrypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import country.Country;
import country.CountryViewHolder;
import country.LetterViewHolder;
import country.ViewIds;

/**
 * The screen is only the grouped list; there is no search field or letter side bar, as the
 * library's own screen has.
 */
public class PickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Country.countries.isEmpty()) {
            try {
                Country.loadCountries(this);
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("countries.json could not be read", e);
            }
        }
        // Rows are the countries in sort order, with a letter row (a String) before each group.
        List<Object> rows = new ArrayList<>();
        String letter = null;
        for (Country country : Country.getCountries()) {
            String key = country.getSortKey();
            String first = key.isEmpty() ? "#" : key.substring(0, 1).toUpperCase(Locale.ROOT);
            if (!first.equals(letter)) {
                letter = first;
                rows.add(letter);
            }
            rows.add(country);
        }
        RecyclerView list = new RecyclerView(this);
        list.setId(ViewIds.rv_pick);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CountryAdapter(rows));
        setContentView(list);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private final class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Object> rows;

        CountryAdapter(List<Object> rows) {
            this.rows = rows;
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof Country ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 0) {
                TextView letter = new TextView(parent.getContext());
                letter.setId(ViewIds.tv_letter);
                letter.setPadding(dp(16), dp(4), dp(16), dp(4));
                letter.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new LetterViewHolder(letter);
            }
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(dp(16), dp(8), dp(16), dp(8));
            item.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView flag = new ImageView(parent.getContext());
            flag.setId(ViewIds.iv_flag);
            item.addView(flag, new LinearLayout.LayoutParams(dp(32), dp(24)));
            TextView name = new TextView(parent.getContext());
            name.setId(ViewIds.tv_name);
            name.setPadding(dp(12), 0, dp(12), 0);
            item.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            TextView code = new TextView(parent.getContext());
            code.setId(ViewIds.tv_code);
            item.addView(code);
            return new CountryViewHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            if (holder instanceof LetterViewHolder) {
                ((LetterViewHolder) holder).textView.setText((String) row);
                return;
            }
            final Country country = (Country) row;
            CountryViewHolder countryHolder = (CountryViewHolder) holder;
            countryHolder.flag.setImageResource(country.flagResId);
            countryHolder.name.setText(country.translatedName);
            countryHolder.code.setText("+" + country.code);
            holder.itemView.setOnClickListener(v -> {
                setResult(RESULT_OK, new Intent().putExtra("country", country.toJson()));
                finish();
            });
        }
    }
}

/*
 * Binds a list of SurahModel entries to list rows, inflating R.layout.ayah_row only when no
 * recycled view is available and caching its child views in a ViewHolder stored as the view's tag.
 * Every display setting (typeface, padding, sizes, colours, which of the three text lines are
 * visible and which row is highlighted) is read from the GlobalContrast application object on each
 * bind rather than stored in the adapter. Changes to those fields therefore show up only when rows
 * are next bound.
 */
package com.garvoto.surahyaseen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvoto.surahyaseen.DataModel.SurahModel;
import com.garvoto.surahyaseen.GlobalContrast;
import com.garvoto.surahyaseen.R;
import com.garvoto.surahyaseen.helper.ArabicUtilities;

import java.util.List;

public class CustomAyaListAdapter extends BaseAdapter {
    private Context mContext;
    List<SurahModel> surahList;

    int selected;

    // Constructor
    public CustomAyaListAdapter(Context c, List<SurahModel> surahList) {
        mContext = c;
        this.surahList = surahList;
    }

    @Override
    public int getCount() {
        return surahList.size();
    }

    @Override
    public Object getItem(int position) {
        return surahList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves directly as the item id.
        return position;
    }

    /**
     * Caches the row's child lookups so findViewById runs only when a row is first inflated, not
     * on every rebind.
     */
    private class ViewHolder
    {
        TextView tvAyahNo;
        TextView tvArabic;
        TextView tvTranslation;
        TextView tvTransliteration;
        TextView tvurdu;
        LinearLayout ayahNo;
        LinearLayout ayahRow;


    }
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        // Arabic text is passed through ArabicUtilities.reshapeSentence before display; the other
        // three strings are shown as stored.
        String arabic = ArabicUtilities.reshapeSentence(surahList.get(position).arabicAyah);
        String translation = surahList.get(position).translation;
        String transliteration = surahList.get(position).transliteration;
        String urdu = surahList.get(position).urdu;

        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // holder attached; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            view = vi.inflate(R.layout.ayah_row, null);
            holder = new ViewHolder();
            holder.tvAyahNo = view.findViewById(R.id.text_ayah_no);
            holder.tvArabic = view.findViewById(R.id.text_ayah);
            holder.tvTransliteration = view.findViewById(R.id.text_transliteration);
            holder.tvTranslation = view.findViewById(R.id.text_translation);
            holder.tvurdu = view.findViewById(R.id.text_urdu);
            holder.ayahNo = view.findViewById(R.id.layout_ayah_no);
            holder.ayahRow = view.findViewById(R.id.ayah_row);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tvArabic.setTypeface(((GlobalContrast) mContext.getApplicationContext()).faceArabic);
        holder.tvArabic.setPadding(10, ((GlobalContrast) mContext.getApplicationContext()).ayahPadding, 10, 0);

        // Row 0 carries no ayah number; row n shows n, so numbering starts at 1 on the second row.
        if(position == 0) {
            holder.ayahNo.setVisibility(View.GONE);
        } else {
            holder.ayahNo.setVisibility(View.VISIBLE);
            holder.tvAyahNo.setTextColor(Color.parseColor(((GlobalContrast) mContext.getApplicationContext()).fontColors[0]));
            holder.tvAyahNo.setText(String.valueOf(position));
        }

        holder.tvArabic.setTextSize(((GlobalContrast) mContext.getApplicationContext()).font_size_arabic);
        holder.tvArabic.setTextColor(Color.parseColor(((GlobalContrast) mContext.getApplicationContext()).fontColor));
        holder.tvArabic.setText(arabic);

        holder.tvTranslation.setTextSize(((GlobalContrast) mContext.getApplicationContext()).font_size_eng);
        holder.tvTranslation.setTextColor(Color.parseColor(((GlobalContrast) mContext.getApplicationContext()).fontColor));

        holder.tvTransliteration.setTextSize(((GlobalContrast) mContext.getApplicationContext()).font_size_eng);
        holder.tvTransliteration.setTextColor(Color.parseColor(((GlobalContrast) mContext.getApplicationContext()).fontColor));
        holder.tvurdu.setTextSize(((GlobalContrast) mContext.getApplicationContext()).font_size_eng);
        holder.tvurdu.setTextColor(Color.parseColor(((GlobalContrast) mContext.getApplicationContext()).fontColor));

        holder.tvTranslation.setText(translation);
        holder.tvTransliteration.setText(transliteration);
        holder.tvurdu.setText(urdu);

        // Each visibility is set in both branches because a recycled row may still carry the state
        // from the item it last showed.
        if(!((GlobalContrast) mContext.getApplicationContext()).showTranslation) {
            holder.tvTranslation.setVisibility(View.GONE);
        } else {
            holder.tvTranslation.setVisibility(View.VISIBLE);
        }

        if(!((GlobalContrast) mContext.getApplicationContext()).showUrdu) {
            holder.tvurdu.setVisibility(View.GONE);
        } else {
            holder.tvurdu.setVisibility(View.VISIBLE);
        }

        if(!((GlobalContrast) mContext.getApplicationContext()).showTransliteration) {
            holder.tvTransliteration.setVisibility(View.GONE);
        } else {
            holder.tvTransliteration.setVisibility(View.VISIBLE);
        }

        // The plain background is applied first on every bind so a recycled row that was
        // highlighted loses it; only the row equal to ayahPos then gets the selection drawable.
        holder.ayahRow.setBackgroundColor(Color.parseColor(((GlobalContrast) mContext.getApplicationContext()).bgcolor));

        if(position == ((GlobalContrast) mContext.getApplicationContext()).ayahPos) {
            holder.ayahRow.setBackgroundResource(R.drawable.selection_color);
        }

        return view;
    }
}

/*
 * RecyclerView adapter for newspaper issues. setData replaces the rows with an Archive's items,
 * and each row shows the issue number, date and cover image. Issues that BillMe reports as owned
 * get the lblBuy label. Tapping an owned issue opens PDFActivity with the issue as the "gazeta"
 * extra; any other tap asks the fragment to show its subscription alert.
 */
package ru.bralalor.newsapplication.ui.archive;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.app.BillMe;
import ru.bralalor.newsapplication.repository.model.Archive;
import ru.bralalor.newsapplication.repository.model.Gazeta;

public class ArchiveAdapter extends RecyclerView.Adapter<ArchiveAdapter.VH> {
    /**
     * The last Archive passed to setData, kept whole so getData can return it; rows are drawn from
     * dataList instead.
     */
    private Archive data;
    private List<Gazeta> dataList = new ArrayList<>();
    private ArchiveListFragment fragment;

    public ArchiveAdapter(ArchiveListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Clears and refills the same list instead of swapping the reference, then redraws all rows. A
     * null data or null items throws NullPointerException.
     */
    public void setData(Archive data) {
        this.data = data;
        dataList.clear();
        dataList.addAll(data.items);
        notifyDataSetChanged();
    }

    public Archive getData() {
        return data;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gazeta, parent, false), fragment);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Static holder that reaches the fragment through its own field, not through the adapter.
     */
    static class VH extends RecyclerView.ViewHolder {
        private ArchiveListFragment fragment;

        public VH(View itemView, ArchiveListFragment fragment) {
            super(itemView);
            this.fragment = fragment;
        }

        /**
         * One formatter per holder: two-digit day, full month name in the default locale,
         * four-digit year.
         */
        private SimpleDateFormat simpleDateFormat =new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        /**
         * The timestamp is in seconds and is multiplied by 1000L as a long to give Date its
         * milliseconds; for example, 1000 seconds becomes 1,000,000 milliseconds.
         */
        public void bind(final Gazeta gazeta) {
            ((TextView)itemView.findViewById(R.id.lblNumber)).setText(String.format("№%d", gazeta.number));
            ((TextView)itemView.findViewById(R.id.lblDate)).setText(simpleDateFormat.format(new Date(gazeta.timestamp * 1000L)));
            Glide.with(itemView)
                    .load(gazeta.image)
                    .into((ImageView)itemView.findViewById(R.id.ivGazeta));

            Log.v("wtf_gaze", gazeta.image);


            // Ownership is read once per bind and captured in the final has, so the click listener
            // acts on the state at bind time. INVISIBLE keeps lblBuy's space, so rows keep the
            // same layout either way.
            final boolean has = BillMe.getInstance(itemView.getContext()).hasSku(gazeta);
            if(has){
                itemView.findViewById(R.id.lblBuy).setVisibility(View.VISIBLE);
            }else{
                itemView.findViewById(R.id.lblBuy).setVisibility(View.INVISIBLE);
            }

            // Each bind sets a new listener, replacing the one left from the item this holder
            // showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(has) {
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), PDFActivity.class)
                                .putExtra("gazeta", gazeta));
                    }else{
                        showSubAlert();
                    }
                }
            });
        }

        private void showSubAlert() {
            fragment.showSubAlert();
        }
    }
}

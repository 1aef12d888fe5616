/*
 * Lists comments in a RecyclerView from the adapter's own copy of the data, which setData refills;
 * each bind reads one entry, and the reply button hands that entry back through the ReplyListener
 * given to the constructor.
 */
package ru.bralalor.newsapplication.ui.newsDetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.repository.model.Comment;

/**
 * Comments under a publication: author, time, text and a reply button. A reply (a comment with a
 * parent) is indented and marked.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.VH> {
    /**
     * Owned by the adapter: setData copies the caller's items in, so later changes to the caller's
     * list show only after the next setData.
     */
    private final List<Comment> comments = new ArrayList<>();
    private final ReplyListener replyListener;

    public interface ReplyListener {
        void onReply(Comment comment);
    }

    public CommentsAdapter(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    /**
     * Replaces the list; null clears it.
     */
    public void setData(List<Comment> data) {
        comments.clear();
        if (data != null) {
            comments.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        Comment comment = comments.get(position);
        // Visibility and padding are set for every comment, not only replies, because holders are
        // recycled and a reused reply row would otherwise keep its mark and indent.
        holder.lblReplyMark.setVisibility(comment.isHasParent() ? View.VISIBLE : View.GONE);
        // 32dp in pixels, truncated: at density 2.0 the indent is 64px, at 1.5 it is 48px.
        int indent = comment.isHasParent() ? (int) (32 * holder.itemView.getResources().getDisplayMetrics().density) : 0;
        // Only the left padding changes; top, right and bottom keep the layout's values.
        holder.itemView.setPadding(indent, holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
        holder.lblAuthor.setText(comment.getAuthor() == null ? "" : comment.getAuthor().getName());
        // create_date is in seconds.
        holder.lblTime.setText(new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(new Date(comment.getTime() * 1000L)));
        holder.lblText.setText(comment.getText());
        // The lambda captures this bind's comment, and each bind replaces the listener, so a
        // recycled row reports the comment it now shows.
        holder.btnReply.setOnClickListener(v -> replyListener.onReply(comment));
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        final TextView lblReplyMark, lblAuthor, lblTime, lblText;
        final View btnReply;

        /**
         * Looks the views up once per inflated row, so binds don't search the view tree again.
         */
        VH(View itemView) {
            super(itemView);
            lblReplyMark = itemView.findViewById(R.id.lblReplyMark);
            lblAuthor = itemView.findViewById(R.id.lblAuthor);
            lblTime = itemView.findViewById(R.id.lblTime);
            lblText = itemView.findViewById(R.id.lblText);
            btnReply = itemView.findViewById(R.id.btnReply);
        }
    }
}

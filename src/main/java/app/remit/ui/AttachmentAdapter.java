/*
 * Binds a list of attachment items into rows that each show a title and either a still image or an
 * animated GIF loaded from the item's URL. RecyclerView calls onCreateViewHolder to inflate a row
 * and cache its three views, then calls onBindViewHolder for each position. The URL's file
 * extension picks which image view is visible and which loader fills it. That extension is kept in
 * a field that carries over from one bind to the next.
 */
package app.remit.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dralatro.operamoney.R;
import com.squareup.picasso.Picasso;

import app.remit.model.AttachmentItem;

import java.util.ArrayList;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder> {

    public Context context;
    public ArrayList<AttachmentItem> attachments;
    /**
     * Holds the extension from the most recent bind that had a non-empty URL. It is never reset,
     * so a row whose URL is empty is laid out using the previous row's extension.
     */
    public String lastExtension = "";

    @Override
    public void onBindViewHolder(AttachmentViewHolder holder, int position) {
        if (!attachments.get(position).title.equalsIgnoreCase("")){
            holder.titleText.setText(attachments.get(position).title);
        }
        if (!attachments.get(position).url.equalsIgnoreCase("")){
            // MimeTypeMap takes the text after the last dot of the URL's path, e.g. ".../scan.jpg"
            // gives "jpg", and returns an empty string when there is none.
            lastExtension = MimeTypeMap.getFileExtensionFromUrl(attachments.get(position).url);
        }
        if (!lastExtension.equalsIgnoreCase("")){
            // The match ignores case, so "Png" or "JPG" also land here. Any other extension, such
            // as "pdf", leaves both image views as the recycled row last set them.
            if (lastExtension.equalsIgnoreCase("PNG") || lastExtension.equalsIgnoreCase("png")
                    || lastExtension.equalsIgnoreCase("JPG") || lastExtension.equalsIgnoreCase("jpg")){
                holder.rechargeImage.setVisibility(View.VISIBLE);
                holder.gifImage.setVisibility(View.GONE);
                if (!attachments.get(position).url.equalsIgnoreCase("")){
                    Picasso.with(context).load(attachments.get(position).url).into(holder.rechargeImage, null);
                }
            }else if (lastExtension.equalsIgnoreCase("GIF") || lastExtension.equalsIgnoreCase("gif")){
                holder.rechargeImage.setVisibility(View.GONE);
                holder.gifImage.setVisibility(View.VISIBLE);
                if (!attachments.get(position).url.equalsIgnoreCase("")){
                    Glide.with(context).load(attachments.get(position).url).into(holder.gifImage);
                }
            }
        }
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deshboard_distributer_single_item_data,
                parent, false);
        return new AttachmentViewHolder(view);
    }

    public AttachmentAdapter(Context context, ArrayList<AttachmentItem> attachments) {
        this.context = context;
        this.attachments = attachments;
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    public static class AttachmentViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView rechargeImage,gifImage;
        public AttachmentViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txt_title);
            rechargeImage = itemView.findViewById(R.id.img_recharge);
            gifImage = itemView.findViewById(R.id.img_utility_gif);
        }
    }
}

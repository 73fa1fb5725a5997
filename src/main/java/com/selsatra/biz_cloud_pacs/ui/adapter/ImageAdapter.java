/*
 * Shows archived files as images, loading each one through Glide from a document download URL. The
 * constructor reads the stored document base address and builds the authorization headers once.
 * Every bind reuses both values to request the file by its uid into the row's ImageView.
 */
package com.selsatra.biz_cloud_pacs.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.FileArchivesResp;

public class ImageAdapter extends BaseAdapter<FileArchivesResp> {

    /**
     * Read once at construction, so a later change to the stored value is not seen by an existing
     * adapter. No separator is added when the path is appended, so the stored address must end
     * with a slash for the joined URL to be well formed.
     */
    public String documentBaseUrl;
    /**
     * Header set built by AppHelpers from the stored token preference under the name
     * Authorization. Like the base address, it stays fixed for the adapter's lifetime.
     */
    public LazyHeaders authHeaders;

    public ImageAdapter(Context context) {
        super(context);
        documentBaseUrl = AppPrefs.getString("API_DOCUMENT_ADDRESS");
        authHeaders = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", new LazyHeaders.Builder(), "Authorization");
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        public ImageView img;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder vh = (ViewHolder) holder;
        FileArchivesResp item = getItem(position);
        // For a file uid U, the request goes to documentBaseUrl +
        // "download/document-id?document_id=U" with the stored headers. Glide ties the load to the
        // adapter's context and replaces any earlier request on this reused image view.
        Glide.with(context).load(new GlideUrl(documentBaseUrl + "download/document-id?document_id=" + item.getFile_uid(), authHeaders)).into(vh.img);
    }
}

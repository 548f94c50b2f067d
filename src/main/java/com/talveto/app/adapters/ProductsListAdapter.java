/*
 * Feeds a RecyclerView with one row per ProductDetails entry. onCreateViewHolder inflates the
 * list_row_product layout and wraps it in a MyViewHolder, whose constructor lets ButterKnife fill
 * its view fields. onBindViewHolder then writes the entry at the given position into those views
 * and starts the image load. The list is kept by reference, so getItemCount and each bind read its
 * current contents, and changes show only after the usual RecyclerView notify calls.
 */
package com.talveto.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talveto.app.models.ProductDetails;
import com.talveto.app.util.Utils;
import com.talveto.minikiosk.de.german.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class ProductsListAdapter extends RecyclerView.Adapter<ProductsListAdapter.MyViewHolder> {
    /**
     * Context passed to Glide, which ties each image request to that context's lifecycle.
     */
    private Context context;
    private List<ProductDetails> productsList;


    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_product_image)
        ImageView ivProductImage;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_label_purchase_price)
        TextView tvLabelPurchasePrice;
        @BindView(R.id.tv_product_purchase_price)
        TextView tvProductPurchasePrice;
        @BindView(R.id.tv_label_kiosk_price)
        TextView tvLabelKioskPrice;
        @BindView(R.id.tv_product_sales_price)
        TextView tvProductSalesPrice;
        @BindView(R.id.tv_label_margin)
        TextView tvLabelMargin;
        @BindView(R.id.tv_margin)
        TextView tvMargin;
        @BindView(R.id.tv_product_no)
        TextView tvProductNo;
        @BindView(R.id.tv_app_id)
        TextView tvAppId;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public MyViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from view; they stay null until this call.
            ButterKnife.bind(this, view);
        }
    }


    public ProductsListAdapter(Context context, List<ProductDetails> productsList) {
        this.context = context;
        this.productsList = productsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_product, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ProductDetails productDetails = productsList.get(position);

        // The three labels come from Utils.getString by key and are the same for every row.
        holder.tvLabelPurchasePrice.setText(Utils.getString("purchase_price_"));
        holder.tvLabelKioskPrice.setText(Utils.getString("kiosk_price_"));
        holder.tvLabelMargin.setText(Utils.getString("margin_"));

        // Every value is set on each bind, so a recycled holder never keeps the previous row's
        // text.
        holder.tvAppId.setText(productDetails.getAppId());
        holder.tvProductName.setText(productDetails.getName());
        holder.tvProductPurchasePrice.setText(productDetails.getPurchaseprice());
        holder.tvProductSalesPrice.setText(productDetails.getSalesprice());
        holder.tvMargin.setText(productDetails.getMargin());
        holder.tvProductNo.setText(productDetails.getNo());
        holder.tvTime.setText(Utils.formatDateTime(productDetails.getTimestamp()));

        // Loads the image asynchronously into the row's ImageView with a cross-fade;
        // DiskCacheStrategy.NONE stores nothing on disk, so a URL not held in memory is fetched
        // from its source again.
        Glide.with(context).load(productDetails.getImageurl())
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.ivProductImage);


    }

    @Override
    public int getItemCount() {
        return productsList.size();
    }
}

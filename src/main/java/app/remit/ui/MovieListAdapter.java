/*
 * Shows movies from a list of BeneficiaryItem in a RecyclerView, each row with a banner, title,
 * screen format and a language/censor line. Every bind also copies all titles, codes and banners
 * into parallel arrays. A row tap reads the entry at its adapter position from those arrays and
 * starts MovieDetailActivity with the name, code, poster and city id. When ApiHelper reports no
 * connection, a tap only shows a toast.
 */
package app.remit.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.operamoney.auth.ApiHelper;
import app.pid.BeneficiaryItem;

import com.dralatro.operamoney.R;
import com.dralatro.operamoney.activity.MovieDetailActivity;

import java.util.List;

public class MovieListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<BeneficiaryItem> items;

    /**
     * These are parallel arrays indexed like items. onBindViewHolder fills them and the row click
     * handler reads them, so a tap relies on a bind having run.
     */
    public String[] movieNames,movieCodes,moviePosters;
    /**
     * The last tapped movie's values are kept across taps and sent as Intent extras; cityId comes
     * from the constructor.
     */
    public String selectedName = "", selectedCode = "",
            selectedPoster = "", cityId = "";

    public MovieListAdapter(Context context, List<BeneficiaryItem> items, String cityId){
        this.context = context;
        this.items = items;
        this.cityId = cityId;
    }

    public class MovieViewHolder extends RecyclerView.ViewHolder {

        public List<BeneficiaryItem> items;

        public LinearLayout container;

        public ImageView posterImage;

        public TextView titleText,formatText,languageText;

        public MovieViewHolder(View view, Context context, List<BeneficiaryItem> items){
            super(view);
            this.items = items;
            container = view.findViewById(R.id.lay_movie_list);
            posterImage = view.findViewById(R.id.img_movie_url);
            titleText = view.findViewById(R.id.txt_movie_title);
            formatText = view.findViewById(R.id.txt_movie_screen_format);
            languageText = view.findViewById(R.id.txt_movie_language);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ApiHelper.isOnline(context)) {

                        // Only the index equal to the adapter position copies its values into the
                        // selected fields. For example, tapping the third row (position 2) takes
                        // movieNames[2], movieCodes[2] and moviePosters[2].
                        final int position = getAdapterPosition();
                        for (int i = 0; i < movieCodes.length; i++) {
                            if (i == position) {
                                selectedName = movieNames[i];
                                selectedCode = movieCodes[i];
                                selectedPoster = moviePosters[i];
                            }
                        }

                        Intent intent = new Intent(context, MovieDetailActivity.class);
                        intent.putExtra("MovieName", selectedName);
                        intent.putExtra("MovieCode", selectedCode);
                        intent.putExtra("CityId", cityId);
                        intent.putExtra("MoviePoster", selectedPoster);
                        context.startActivity(intent);

                    }else{
                        Toast.makeText(context,context.getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.movie_list_single_item, null);
        MovieViewHolder viewHolder = new MovieViewHolder(view, context, items);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final MovieViewHolder holder = (MovieViewHolder)viewHolder;
        final BeneficiaryItem item = items.get(i);

        // The arrays are rebuilt for the whole list on each bind, so they follow any change to
        // items by the time the next row is bound.
        movieNames = new String[items.size()];
        movieCodes = new String[items.size()];
        moviePosters = new String[items.size()];

        for (int p = 0; p<items.size() ; p++){
            final BeneficiaryItem beneficiaryItem = items.get(p);

            // String.valueOf turns a null field into the text "null" instead of throwing.
            movieNames[p] = String.valueOf(beneficiaryItem.title);
            movieCodes[p] = String.valueOf(beneficiaryItem.movieCode);
            moviePosters[p] = String.valueOf(beneficiaryItem.edgeBanner);
        }

        // Each bind replays the slide-in-left animation on the row, including when a recycled
        // holder is rebound while scrolling.
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
        holder.container.startAnimation(animation);

        //Movie Banner
        if (!item.edgeBanner.equalsIgnoreCase("")){
            // Only a non-empty banner path is loaded. It is appended to the media base address,
            // and Picasso shows the placeholder drawable until the image arrives.
            com.squareup.picasso.RequestCreator imgList = com.squareup.picasso.Picasso.with(context).load((AppUtils.builder("https://www.media.example/System/API/Movies")
                    .append(item.edgeBanner).toString()));
            imgList.placeholder(R.drawable.movie_banner_replace);
            imgList.into(holder.posterImage,null);
        }

        //Movie Title
        if (!item.title.equalsIgnoreCase("")) {
            holder.titleText.setText(item.title);
        }

        //Screen Format
        if (!item.screenFormat.equalsIgnoreCase("")) {
            holder.formatText.setText(item.screenFormat);
        }

        // An empty language or censor becomes an empty string. The StringBuilder already holds the
        // language followed by " | " before the censor is passed to AppUtils.appendAndSetText.
        String language = "", censor = "";
        if (!item.language.equalsIgnoreCase("")){
            language = item.language;
        }

        if (!item.censor.equalsIgnoreCase("")){
            censor = item.censor;
        }
        AppUtils.appendAndSetText(new StringBuilder().append(language).append(" | "), censor, holder.languageText);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Builds a scrolling match-commentary feed for a RecyclerView in which each row uses one of six
 * layouts: plain commentary, goal card, substitution card, spacer, embedded HTML, or custom text
 * with an optional image. Callers append rows through the add methods in display order. Each add
 * method stores the object in mData and records its index in the set for its kind. getItemViewType
 * later looks the position up in those sets, so onCreateViewHolder inflates the matching layout
 * and onBindViewHolder casts to the matching holder. The list and the sets must stay in step,
 * because a row's kind is known only from which set holds its index.
 */
package io.velbetia.gamechanger.versions.gamechanger.match_centre;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.constants.CommentaryType;
import io.velbetia.gamechanger.helpers.ChromeTabLauncher;
import io.velbetia.gamechanger.models.Player;
import io.velbetia.gamechanger.models.match_centre.Commentary;
import io.velbetia.gamechanger.models.match_centre.Fixture;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class CommentaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "CommentaryPostsAdapter";

    private Context mContext;
    /**
     * Row objects in display order, where the list index equals the adapter position; commentary
     * rows hold a Commentary and spacer rows hold Boolean.FALSE.
     */
    private List<Object> mData = new ArrayList<Object>();
    private Fixture fixture;
    /**
     * View type codes produced by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder, so all three must agree on these values.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_GOAL_EVENT = 2;
    private static final int TYPE_SUB_EVENT = 3;
    private static final int TYPE_CUSTOM_EMBED = 4;
    private static final int TYPE_CUSTOM_TEXT = 5;
    /**
     * Each set holds the mData positions of one kind. Each add method puts exactly one index into
     * exactly one set, and nothing here removes indices, so a position keeps its kind while rows
     * are only appended.
     */
    private TreeSet<Integer> TYPE_ITEM_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_EMPTY_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_GOAL_EVENT_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_SUB_EVENT_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_CUSTOM_EMBED_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_CUSTOM_TEXT_SET = new TreeSet<>();


    public CommentaryAdapter(Context context, Fixture fixture) {
        mContext = context;
        this.fixture = fixture;

    }

    // Add a regular item
    public void addItem(Commentary newItem) {
        mData.add(newItem);
        // size()-1 is the index of the element just appended; for example, with three rows already
        // present the new item lands at index 3, and 3 is recorded as a plain item.
        TYPE_ITEM_SET.add(mData.size()-1);
        // Asks the RecyclerView to rebind every visible row rather than only the inserted one.
        notifyDataSetChanged();
    }


    // Add a goal card
    public void addGoalEvent(Commentary newItem) {
        mData.add(newItem);
        TYPE_GOAL_EVENT_SET.add(mData.size()-1);
        notifyDataSetChanged();
    }

    // Add a sub card
    public void addSubEvent(Commentary newItem) {
        mData.add(newItem);
        TYPE_SUB_EVENT_SET.add(mData.size()-1);
        notifyDataSetChanged();
    }

    // Add an empty space section
    public void addEmptySection() {
        // False value won't be used to display
        mData.add(Boolean.FALSE);
        // The placeholder value occupies a slot so that the indices of rows added later still
        // match the positions stored in the sets.
        TYPE_EMPTY_SET.add(mData.size()-1);
        notifyDataSetChanged();
    }

    // Add a custom embed
    public void addCustomEmbed(Commentary newItem) {
        mData.add(newItem);
        TYPE_CUSTOM_EMBED_SET.add(mData.size()-1);
        notifyDataSetChanged();
    }

    // Add a custom text
    public void addCustomText(Commentary newItem) {
        mData.add(newItem);
        TYPE_CUSTOM_TEXT_SET.add(mData.size()-1);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // viewType is the code returned by getItemViewType for the position being created, and
        // each case pairs a layout with its own holder class.
        switch (viewType) {
            case TYPE_ITEM:
                view = layoutInflater.inflate(R.layout.match_centre_commentary_item, parent, false);
                return new ItemViewHolder(view);
            case TYPE_EMPTY:
                view = layoutInflater.inflate(R.layout.match_centre_commentary_empty, parent, false);
                return new EmptyViewHolder(view);
            case TYPE_GOAL_EVENT:
                view = layoutInflater.inflate(R.layout.match_centre_commentary_goal_event, parent, false);
                return new GoalEventViewHolder(view);
            case TYPE_SUB_EVENT:
                view = layoutInflater.inflate(R.layout.match_centre_commentary_sub_event, parent, false);
                return new SubEventViewHolder(view);
            case TYPE_CUSTOM_EMBED:
                view = layoutInflater.inflate(R.layout.match_centre_commentary_custom_embed, parent, false);
                return new CustomEmbedViewHolder(view);
            case TYPE_CUSTOM_TEXT:
                view = layoutInflater.inflate(R.layout.match_centre_commentary_custom_text, parent, false);
                return new CustomTextViewHolder(view);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's view type is the one it was created with, so each cast below matches the
        // class built in onCreateViewHolder for that type.
        int type = holder.getItemViewType();
        // Based on the type of ViewHolder, we bind different information
        switch (type) {
            case TYPE_ITEM:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // Only spacer rows hold a Boolean, which is why the TYPE_EMPTY case never reads
                // mData and every other case can cast the row to Commentary.
                itemViewHolder.bind((Commentary)mData.get(position));
                break;
            case TYPE_GOAL_EVENT:
                GoalEventViewHolder goalEventViewHolder = (GoalEventViewHolder) holder;
                goalEventViewHolder.bind((Commentary)mData.get(position));
                break;
            case TYPE_SUB_EVENT:
                SubEventViewHolder subEventViewHolder = (SubEventViewHolder) holder;
                subEventViewHolder.bind((Commentary)mData.get(position));
                break;
            case TYPE_EMPTY:
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                break;
            case TYPE_CUSTOM_EMBED:
                CustomEmbedViewHolder cusotmEmbedViewHolder = (CustomEmbedViewHolder) holder;
                cusotmEmbedViewHolder.bind((Commentary)mData.get(position));
                break;
            case TYPE_CUSTOM_TEXT:
                CustomTextViewHolder customTextViewHolder = (CustomTextViewHolder) holder;
                customTextViewHolder.bind((Commentary)mData.get(position));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every appended index sits in exactly one set, so at most one branch matches and the
        // order of these checks does not change the result; an index found in none of the sets
        // yields -1.
        if (TYPE_ITEM_SET.contains(position)) {
            return TYPE_ITEM;
        } else if(TYPE_EMPTY_SET.contains(position)) {
            return TYPE_EMPTY;
        } else if (TYPE_GOAL_EVENT_SET.contains(position)) {
            return TYPE_GOAL_EVENT;
        } else if (TYPE_SUB_EVENT_SET.contains(position)) {
            return TYPE_SUB_EVENT;
        } else if (TYPE_CUSTOM_EMBED_SET.contains(position)) {
            return TYPE_CUSTOM_EMBED;
        } else if (TYPE_CUSTOM_TEXT_SET.contains(position)) {
            return TYPE_CUSTOM_TEXT;
        } else {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        // mData is created non-null at construction, so the count is the number of rows appended
        // so far.
        return mData != null ? mData.size() : 0;
    }

    /**
     * Substitution card that shows the two players involved, each with name and shirt number, plus
     * the event icon drawn in two sizes.
     */
    public class SubEventViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView min;
        AppCompatImageView icon;
        AppCompatImageView iconLarge;
        AppCompatTextView comment;
        AppCompatTextView playerName1;
        AppCompatTextView playerName2;
        AppCompatTextView playerNumber1;
        AppCompatTextView playerNumber2;



        public SubEventViewHolder(View itemView) {
            super(itemView);
            min = itemView.findViewById(R.id.commentary_min);
            icon = itemView.findViewById(R.id.commentary_icon);
            iconLarge = itemView.findViewById(R.id.commentary_icon_large);
            comment = itemView.findViewById(R.id.commentary_comment);
            playerName1 = itemView.findViewById(R.id.commentary_player_1_name);
            playerName2 = itemView.findViewById(R.id.commentary_player_2_name);
            playerNumber1 = itemView.findViewById(R.id.commentary_player_1_number);
            playerNumber2 = itemView.findViewById(R.id.commentary_player_2_number);

        }

        public void bind(final Commentary commentary) {
            // fromString maps the raw type text to a CommentaryType; a null result means no icon
            // can be chosen, so both image views are cleared below.
            final CommentaryType type = CommentaryType.fromString(commentary.getType());

            // Set the min
            min.setText(commentary.getTime());
            // Set the comment
            comment.setText(commentary.getComment());

            if (type != null) {
                // The same drawable instance is given to both the small and the large image view.
                final Drawable iconDrawable = mContext.getResources().getDrawable(type.getIcon());
                // Set the icon
                icon.setImageDrawable(iconDrawable);
                iconLarge.setImageDrawable(iconDrawable);
            } else {
                icon.setImageDrawable(null);
                iconLarge.setImageDrawable(null);
            }

            final Player player1 = commentary.getPlayer1();
            if (player1 != null) {
                // A player's known name is preferred, and the surname is used only when no known
                // name is set.
                if (player1.knownName != null) {
                    playerName1.setText(player1.knownName);
                } else {
                    playerName1.setText(player1.surname);
                }
                playerNumber1.setText(player1.shirtNumber);
            } else {
                // Holders are recycled, so the fields are blanked explicitly; otherwise a previous
                // row's player would stay visible.
                playerName1.setText("");
                playerNumber1.setText("");
            }

            final Player player2 = commentary.getPlayer2();
            if (player2 != null) {
                if (player2.knownName != null) {
                    playerName2.setText(player2.knownName);
                } else {
                    playerName2.setText(player2.surname);
                }
                playerNumber2.setText(player2.shirtNumber);
            } else {
                playerName2.setText("");
                playerNumber2.setText("");
            }





        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView min;
        AppCompatImageView icon;
        AppCompatTextView comment;
        AppCompatTextView typeText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            min = itemView.findViewById(R.id.commentary_min);
            icon = itemView.findViewById(R.id.commentary_icon);
            comment = itemView.findViewById(R.id.commentary_comment);
            typeText = itemView.findViewById(R.id.commentary_type);
        }

        /**
         * Fills the minute label, heading, comment and tinted icon, rewriting the minute and
         * heading for period start and end events.
         */
        public void bind(final Commentary commentary) {

            String minString;

            if (commentary.getCommentaryID() != null) {
                Log.d(TAG, commentary.getCommentaryID());
            }


            // Parsed once and reused both for the period rules and for choosing the icon and its
            // tint.
            final CommentaryType type = CommentaryType.fromString(commentary.getType());

            if (commentary.getType() != null) {
                String typeString = commentary.getType();

                // Period and type combinations replace both labels. For example, period "1" with
                // START gives "KO" and "First Half Begins", while period "14" with END gives "FT"
                // and "Full Time".
                if (commentary.getPeriod() != null) {
                    // CHECK PERIOD 14, 1, 2

                    if (commentary.getPeriod().equals("14") && type == CommentaryType.END) {
                        minString = "FT";
                        typeString = "Full Time";

                    } else if (commentary.getPeriod().equals("1") && type == CommentaryType.END) {
                        // A null minString defers to the fallback below, which shows the
                        // commentary time.
                        minString = null;
                        typeString = "First Half Ends";

                    } else if (commentary.getPeriod().equals("2") && type == CommentaryType.END) {
                        minString = null;
                        typeString = "Second Half Ends";

                    } else if (commentary.getPeriod().equals("2") && type == CommentaryType.START) {
                        minString = "HT";
                        typeString = "Second Half Begins";

                    } else if (commentary.getPeriod().equals("1") && type == CommentaryType.START) {
                        minString = "KO";
                        typeString = "First Half Begins";

                    } else {

                        // Any other combination keeps the raw type text as the heading and takes
                        // the minute from the time.
                        minString = null;


                    }





                } else {
                    minString = null;
                }

                if (typeString != null) {
                    // Capitalises the first letter of each space-separated word, so "yellow card"
                    // is shown as "Yellow Card".
                    typeText.setText(toTitleCase(typeString));
                }

            } else {
                minString = null;
                typeText.setText("");
            }

            // Fallback order for the minute label is a special label chosen above, then the
            // commentary time, then an empty string.
            if (minString == null) {
                if (commentary.getTime() != null) {
                    minString = commentary.getTime();
                } else {
                    minString = "";
                }
            }

            // Set the min
            min.setText(minString);

            if (commentary.getComment() != null) {
                // Set the comment
                comment.setText(commentary.getComment());
            }

            if (type != null) {
                final Drawable iconDrawable = mContext.getResources().getDrawable(type.getIcon());
                // Set the icon
                if (type.equals(CommentaryType.RED_CARD) || type.equals(CommentaryType.YELLOW_CARD) || type.equals(CommentaryType.SECOND_YELLOW_CARD) || type.equals(CommentaryType.SUBSTITUTION)) {
                    icon.setColorFilter(0);
                } else {
                    icon.setColorFilter(ContextCompat.getColor(mContext, R.color.colorAccent));
                }
                icon.setImageDrawable(iconDrawable);
            } else {
                icon.setImageDrawable(null);
            }
        }

    }

    public class GoalEventViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView min;
        AppCompatImageView icon;
        AppCompatTextView comment;
        AppCompatTextView typeText;
        AppCompatTextView playerName;
        AppCompatImageView playerImage;

        public GoalEventViewHolder(View itemView) {
            super(itemView);
            min = itemView.findViewById(R.id.commentary_min);
            icon = itemView.findViewById(R.id.commentary_icon);
            comment = itemView.findViewById(R.id.commentary_comment);
            typeText = itemView.findViewById(R.id.commentary_type);
            playerName = itemView.findViewById(R.id.commentary_player_name);
            playerImage = itemView.findViewById(R.id.commentary_player_image);
        }

        /**
         * Goal card with minute, comment, accent-tinted icon, and the scorer's numbered name and
         * photo taken from player1.
         */
        public void bind(final Commentary commentary) {
            final CommentaryType type = CommentaryType.fromString(commentary.getType());

            // Set the min
            min.setText(commentary.getTime());
            // Set the comment
            comment.setText(commentary.getComment());

            if (type != null) {
                final Drawable iconDrawable = mContext.getResources().getDrawable(type.getIcon());
                // Set the icon
                icon.setImageDrawable(iconDrawable);
                icon.setColorFilter(ContextCompat.getColor(mContext, R.color.colorAccent));
            } else {
                icon.setImageDrawable(null);
            }

            // Cancels any earlier Glide request on this recycled view so that the previous row's
            // photo does not linger while the new one loads or when no image key exists.
            Glide.with(mContext).clear(playerImage);

            final Player player1 = commentary.getPlayer1();
            if (player1 != null) {
                if (player1.knownName != null) {
                    // Label is the shirt number, a dot and the name; for shirt "9" and known name
                    // "Ana" it reads "9.Ana", and without a known name the first name and surname
                    // are used instead.
                    playerName.setText(player1.shirtNumber + "." + player1.knownName);
                } else {
                    playerName.setText(player1.shirtNumber + "." + player1.firstName + " " + player1.surname);
                }

                if (player1.playerProfileData != null) {
                    // The squad image key is tried before the profile image key, and the chosen
                    // key is appended to the image handler base URL, with a placeholder shown
                    // until the load completes.
                    if (player1.playerProfileData.getSquadImageKey() != null) {
                        Glide.with(mContext).load(GcApiUrlsJvm.IMAGE_HANDLER_URL + player1.playerProfileData.getSquadImageKey())
                                .placeholder(R.drawable.squad_placeholder).into(playerImage);
                    } else if (player1.playerProfileData.getProfileImageKey() != null) {
                        Glide.with(mContext).load(GcApiUrlsJvm.IMAGE_HANDLER_URL + player1.playerProfileData.getProfileImageKey())
                                .placeholder(R.drawable.squad_placeholder).into(playerImage);
                    }
                }
            }


        }
    }

    /**
     * Spacer row with no bound data; its layout alone provides the gap.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

    }

    public class CustomTextViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView min;
        AppCompatImageView icon;
        AppCompatTextView comment;
        AppCompatTextView typeText;
        AppCompatImageView image;

        public CustomTextViewHolder(View itemView) {
            super(itemView);
            min = itemView.findViewById(R.id.commentary_min);
            icon = itemView.findViewById(R.id.commentary_icon);
            comment = itemView.findViewById(R.id.commentary_comment);
            typeText = itemView.findViewById(R.id.commentary_type);
            image = itemView.findViewById(R.id.commentary_image);
        }

        /**
         * Custom text row whose icon, image and comment come from the commentary's content object
         * rather than from its top-level fields.
         */
        public void bind(final Commentary commentary) {



            final CommentaryType type;
            // The icon is chosen from the content's own event type, not from the commentary type
            // used by the other holders.
            if (commentary.getContent().getEventType() != null) {
                type = CommentaryType.fromString(commentary.getContent().getEventType());

                if (type != null) {
                    final Drawable iconDrawable = mContext.getResources().getDrawable(type.getIcon());
                    // Set the icon
                    icon.setImageDrawable(iconDrawable);
                } else {
                    icon.setImageDrawable(null);
                }

            } else {
                icon.setImageDrawable(null);
            }


            // The image is hidden first so that a recycled row without an image does not show the
            // previous row's picture, and it is made visible only when an image key exists.
            image.setVisibility(View.GONE);
            if (commentary.getContent().getImage() != null && commentary.getContent().getImage().getImageKey() != null) {
                image.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(GcApiUrlsJvm.IMAGE_HANDLER_URL + commentary.getContent().getImage().getImageKey()).into(image);
            }

            if (commentary.getTime() != null) {
                // Set the min
                min.setText(commentary.getTime());
            }

            if (commentary.getContent() != null && commentary.getContent().getComment() != null) {
                // Set the comment
                String comment_html = String.valueOf(HtmlCompat.fromHtml(commentary.getContent().getComment(), HtmlCompat.FROM_HTML_MODE_COMPACT)).trim();

                comment.setText(comment_html);
            }



        }
    }

    public class CustomEmbedViewHolder extends RecyclerView.ViewHolder {

        WebView webView;
        RelativeLayout progressContainer;

        public CustomEmbedViewHolder(View itemView) {
            super(itemView);
            webView = itemView.findViewById(R.id.custom_embed_webview);
            progressContainer = itemView.findViewById(R.id.progress_container);
        }

        /**
         * Renders the commentary's embed HTML inside a WebView, keeping a progress overlay in
         * front until shortly after the page finishes loading.
         */
        public void bind(final Commentary commentary) {



            // The WebView stays invisible behind the progress container until the delayed runnable
            // in onPageFinished swaps them.
            progressContainer.setVisibility(View.VISIBLE);
            webView.setVisibility(View.INVISIBLE);

            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient());

            WebSettings webSettings = webView.getSettings();
            // JavaScript, DOM storage, database storage and cookies are switched on so that
            // scripts in the embed and in the page head can run and keep state.
            webSettings.setJavaScriptEnabled(true);

            // This static switch applies to every WebView in the process and turns remote content
            // debugging on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);

            CookieManager.getInstance().setAcceptCookie(true);

            // The embed markup is inserted unchanged inside the content div of the page built
            // below.
            String content = commentary.getContent().getEmbed();

            Log.d(TAG, "CONTENT: " + content);


            // Font file names come from string resources and are resolved against the app's asset
            // folder.
            String fontPath = "file:///android_asset/" + mContext.getString(R.string.primary_font);
            String secondaryFont = "file:///android_asset/" + mContext.getString(R.string.secondary_font);

            // The head loads a remote widget script, a local stylesheet and jQuery, then adds
            // @font-face rules: the third font for body text, with the rules that follow adding
            // the primary font for h2 and the secondary font for author and date lines.
            String css = "<head><script type=\"text/javascript\" src=\"https://platform.twitter.com/widgets.js\"></script>\n<link rel=\"stylesheet\" href=\"file:///android_asset/news_article.css\" /><script\n" +
                    "  src=\"https://code.jquery.com/jquery-3.3.1.min.js\"\n" +
                    "  integrity=\"sha256-FgpCb/KJQlLNfOu91ta32o/NMZxltwRo8QtmkMRdAu8=\"\n" +
                    "  crossorigin=\"anonymous\"></script><style>@font-face {font-family: 'Lineto-Brown-Regular';src: url('file:///android_asset/" + mContext.getString(R.string.third_font) + "');} body, li, p, span, div{font-family: 'Lineto-Brown-Regular' !important;}</style>";
            css += "<style>@font-face {font-family: 'FatFrank-Regular';src: url('" + fontPath + "');} h2 {font-family: 'FatFrank-Regular' !important;}</style>";
            css += "<style>@font-face {font-family: 'Lineto-Brown-Bold';src: url('" + secondaryFont + "');} p.author, p.date {font-family: 'Lineto-Brown-Bold' !important;}</style>";

            String openWrapper = "<div class='content' id='content'>";

            // The final document is the head, then a body that wraps the embed in a div with id
            // "content".
            String htmlString = css + "</head><body>" + openWrapper + content + "</div>" + "</body>";

            Log.d(TAG, htmlString);

            webView.loadDataWithBaseURL("file:///android_asset/", htmlString, "text/html", "utf-8", null);
            // This client replaces the plain WebViewClient set above and adds the reveal timing
            // and the link handling.
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);






                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Log.d(TAG, "onPageFinished");


                    // Handler() binds to the current thread's looper, so the runnable runs on the
                    // same thread 800 ms after onPageFinished and then hides the progress overlay
                    // and shows the page.
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            progressContainer.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                        }
                    }, 800);


                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Links containing ".pdf" or ".docx" return false, so the WebView loads them
                    // itself; every other link goes to handleUri, which returns true and so keeps
                    // the WebView from navigating.
                    if (!url.contains(".pdf") && !url.contains(".docx")) {
                        final Uri uri = Uri.parse(url);
                        return handleUri(uri);
                    } else {

                        return false;
                    }

                }

                // The request-based overload applies the same rule as the string overload, using
                // the URL taken from the request.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                    Log.d(TAG, "shouldOverrideUrlLoading: " + request.getUrl().toString());



                    final Uri uri = request.getUrl();
                    if (!uri.toString().contains(".pdf") && !uri.toString().contains(".docx")) {
                        return handleUri(uri);
                    } else {

                        return false;
                    }
                }
            });

        }

        /**
         * Opens any link whose scheme does not contain "intent" in a Chrome custom tab through
         * ChromeTabLauncher, and drops intent links without opening anything. It returns true in
         * both cases, so the WebView itself never follows these links.
         */
        private boolean handleUri(Uri uri) {
            Log.d(TAG, "Uri =" + uri);
            final String host = uri.getHost();
            final String scheme = uri.getScheme();
            // Links other than intent links open in a Chrome custom tab
            if (!uri.getScheme().contains("intent")) {
                ChromeTabLauncher.INSTANCE.launchChromeTab(mContext, uri);

            }

            return true;


        }



    }

    /**
     * Upper-cases the first character after each space separator and leaves all other characters
     * unchanged, so "second half begins" becomes "Second Half Begins" and "GOAL" stays "GOAL".
     * Character.isSpaceChar counts Unicode space, line and paragraph separators but not tab or
     * newline, so a word after a tab is not capitalised, and an empty string returns empty.
     */
    public String toTitleCase(String str) {

        boolean space = true;
        StringBuilder builder = new StringBuilder(str.length());
        for(char c : str.toCharArray()) {
            if(Character.isSpaceChar(c)) {
                space = true;
            } else if(space) {
                c = Character.toTitleCase(c);
                space = false;
            }
            builder.append(c);
        }

        return builder.toString();
    }
}

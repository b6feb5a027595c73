/*
 * Robolectric tests that walk the product and short-review screens against ApiStubServer, which
 * each test starts first. Robolectric only records the intent a click would start. Each step
 * therefore reads that intent with shadowOf(...).getNextStartedActivity(), asserts which screen it
 * names, and builds that screen from it. openProduct, openReviews and openReview chain in that
 * order, each building on the one before it, so a review screen is reached the way a user would
 * reach it. Tests that need a user sign in through Screens.login or Screens.signIn before opening
 * any screen.
 */
package com.obdetix.jiazhangbiji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.jiazhangbiji.activity.NewProductDetailActivity;
import com.obdetix.jiazhangbiji.activity.NewProductListActivity;
import com.obdetix.jiazhangbiji.activity.ProductComDetailActivity;
import com.obdetix.jiazhangbiji.activity.ProductListActivity;
import com.obdetix.jiazhangbiji.activity.PublishShortReviewActivity;
import com.obdetix.jiazhangbiji.activity.ReviewDetailActivity;
import com.obdetix.jiazhangbiji.activity.TikTokActivity;
import com.obdetix.jiazhangbiji.bean.ProductListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiStubServer;

/** Products and reviews, each job run from the screens the user reaches. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    @Test
    public void productTabListsProductsByCategoryAndFilter() {
        ApiStubServer.start();
        // The product tab is opened by clicking its radio button. awaitIn then searches only the
        // rv_product list, so the same category text elsewhere on the home screen cannot be the
        // row that gets clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.rb_main_product).performClick();
        clickRow(awaitIn(main, R.id.rv_product, "英语启蒙"));
        // The click only records the intent; the product list is built from it on the next step.
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(NewProductListActivity.class.getName(), list.getComponent().getClassName());

        Activity products = Robolectric.buildActivity(NewProductListActivity.class, list).setup().visible().get();
        Screens.await(products, "字母王国英语启蒙课");
        Screens.await(products, "每日英语儿歌");
        // The list was already waited on above, so checking right away is enough to show that a
        // product from another category is not listed.
        assertNull(Screens.find(Screens.root(products), "小熊的星期天"));

        products.findViewById(R.id.tv_filter).performClick();
        // The filter panel opens from tv_filter. Picking 课程 reloads the list, which is why the
        // next line waits for the removed product to disappear instead of checking at once.
        clickRow(Screens.await(products, "课程"));
        Await.until("the 课程 filter", () -> Screens.find(Screens.root(products), "每日英语儿歌") == null);
        assertNotNull(Screens.find(Screens.root(products), "拼读训练营"));
    }

    @Test
    public void productOpensWithDetailsReviewsAndImpressions() {
        ApiStubServer.start();
        // Subject "12" is the list that holds the named product; openProduct clicks its row to
        // reach the detail screen.
        Activity detail = openProduct("12", "字母王国英语启蒙课");
        Screens.await(detail, "每天15分钟的自然拼读启蒙课");
        Screens.await(detail, "孩子很喜欢");
        // The review count, the review text and the impression line all come from the same detail
        // response, so each one is awaited on its own.
        Screens.await(detail, "(1条短评)");
        Screens.await(detail, "豆豆跟着课程学会了26个字母的发音。");
        Screens.await(detail, "用了三个月，说说这门启蒙课的节奏");
        Screens.await(detail, "2人评价");
    }

    @Test
    public void reviewOpensInItsDetailScreen() {
        ApiStubServer.start();
        Screens.login(RuntimeEnvironment.getApplication(), "13800000002");
        Activity review = openReview("11", "小熊的星期天 绘本", "故事简单，适合三岁左右的孩子。");
        Screens.await(review, "故事简单，适合三岁左右的孩子。");
        Screens.await(review, "小熊的星期天 绘本");
        // tv_next swaps in another review of the same product, so the awaited text changes to that
        // review's content.
        review.findViewById(R.id.tv_next).performClick();
        Screens.await(review, "小雨每天睡前都要读一遍，画面温暖。");
    }

    @Test
    public void reviewLikeIsSetAndTakenBack() {
        ApiStubServer.start();
        Screens.signIn(RuntimeEnvironment.getApplication(), "13800000002");
        Activity review = openReview("11", "小熊的星期天 绘本", "故事简单，适合三岁左右的孩子。");
        Screens.await(review, "故事简单，适合三岁左右的孩子。");
        View like = review.findViewById(R.id.tv_like);
        TextView likes = review.findViewById(R.id.ntv_like_num);
        // The first click selects the like and shows a count of "1". The second click clears the
        // selection and hides the count view rather than showing "0".
        like.performClick();
        Await.until("the like", like::isSelected);
        assertEquals("1", likes.getText().toString());
        like.performClick();
        Await.until("the like taken back", () -> !like.isSelected());
        assertEquals(View.GONE, likes.getVisibility());
    }

    @Test
    public void loggedInUserPublishesAShortReviewAndSeesIt() {
        ApiStubServer.start();
        Screens.login(RuntimeEnvironment.getApplication(), "13800000002");
        // openPublish goes through ProductListActivity, so the publish screen receives the product
        // in its intent the way the app passes it.
        Activity publish = openPublish("数学思维积木");
        ((RatingBar) publish.findViewById(R.id.rb_score)).setRating(4);
        ((EditText) publish.findViewById(R.id.et_content)).setText("积木块大小合适，孩子搭了一下午。");
        publish.findViewById(R.id.tv_publish).performClick();
        // A successful publish finishes the screen, so isFinishing is the signal that the server
        // accepted the review.
        Await.until("the review published", publish::isFinishing);
        assertEquals("点评发布成功", toastText());

        // The product id is read back from the publish screen's "product" extra, so the reviews
        // list opened next is for the same product.
        String productId = ((ProductListBean) publish.getIntent().getSerializableExtra("product")).getProductId();
        // A bare Activity stands as the caller that start needs; the intent it records then opens
        // the reviews screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ProductComDetailActivity.start(null, from, productId, -1);
        Activity reviews = Robolectric.buildActivity(ProductComDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get();
        // The text view's parent is the review row, so the rating bar found under it belongs to
        // the new review and should read 4.
        View published = (View) Screens.await(reviews, "积木块大小合适，孩子搭了一下午。").getParent();
        assertEquals(4f, ((RatingBar) published.findViewById(R.id.rb_mylook_lift)).getRating(), 0f);
        Screens.await(reviews, "积木质量不错，就是说明书有点简略。");
        // "2人评价" counts the seeded review plus the one published above.
        Screens.await(reviews, "2人评价");
    }

    @Test
    public void publishRefusesAMissingRatingAndShowsTheServersRefusal() {
        ApiStubServer.start();
        Screens.login(RuntimeEnvironment.getApplication(), "13800000002");
        Activity publish = openPublish("宝宝磁力片");
        ((EditText) publish.findViewById(R.id.et_content)).setText("不错");
        publish.findViewById(R.id.tv_publish).performClick();
        // A missing rating is refused on the device with no request sent, so the toast is checked
        // right away without waiting.
        assertEquals("请给产品打分", toastText());

        ((RatingBar) publish.findViewById(R.id.rb_score)).setRating(3);
        publish.findViewById(R.id.tv_publish).performClick();
        // With a rating set, the two-character text passes the local checks, and the refusal toast
        // comes from the server's reply. That is why this step waits.
        Await.until("the server's answer", () -> "点评内容至少5个字".equals(toastText()));
        // A refused review leaves the publish screen open.
        assertFalse(publish.isFinishing());
    }

    @Test
    public void productVideoPlaysInTheVerticalPlayer() {
        ApiStubServer.start();
        Screens.login(RuntimeEnvironment.getApplication(), "13800000001");
        Activity reviews = openReviews("12", "每日英语儿歌", "豆豆跟着唱完了一整首");
        // The review text's parent is its row; the row's rv_product_com list holds the review's
        // media.
        View row = (View) Screens.await(reviews, "豆豆跟着唱完了一整首").getParent();
        RecyclerView media = row.findViewById(R.id.rv_product_com);
        // Screens.root is called for its effect on the view tree before the media list's first
        // child is read.
        Screens.root(reviews);
        media.getChildAt(0).performClick();
        // Tapping a video in the strip records an intent for TikTokActivity, which the next lines
        // build.
        Intent playerIntent = shadowOf(reviews).getNextStartedActivity();
        assertEquals(TikTokActivity.class.getName(), playerIntent.getComponent().getClassName());

        Activity player = Robolectric.buildActivity(TikTokActivity.class, playerIntent).setup().visible().get();
        // A one-slot array lets the lambda hand the found VideoView back to the test.
        VideoView[] video = new VideoView[1];
        Await.until("the player", () -> (video[0] = videoView(Screens.root(player))) != null);
        String address = shadowOf(video[0]).getVideoURIString();
        // The address must be one of the seeded review videos on the test server; the message
        // argument shows the actual address if the match fails.
        assertTrue(address, address.matches("http://localhost:18080/cos/seed/review_video_\\w+\\.mp4"));
    }

    /**
     * Depth-first search that returns the first VideoView in pre-order, or null if the tree has
     * none.
     */
    private static VideoView videoView(View view) {
        if (view instanceof VideoView) {
            return (VideoView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VideoView found = videoView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast (the app's toasts are a layout with the message in R.id.message). */
    private static String toastText() {
        // The app's toasts carry a custom view, so the message is read from its R.id.message
        // TextView rather than from the toast text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    /** Opens the product list on a subject, as the product tab's links do, and the named product from it. */
    private static Activity openProduct(String subjectId, String name) {
        // A bare Activity acts as the launcher, because Companion.start needs a caller whose
        // started intent can then be read.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NewProductListActivity.Companion.start(from, subjectId);
        Activity list = Robolectric.buildActivity(NewProductListActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get();
        clickRow(Screens.await(list, name));
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Fails early if the row click opened any screen other than the product detail.
        assertEquals(NewProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NewProductDetailActivity.class, intent).setup().visible().get();
    }

    /** Opens the list of products to review (ProductListActivity) and the publish screen of the named one from it. */
    private static Activity openPublish(String product) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ProductListActivity.Companion.start(from);
        // The list of products to review is built from the intent that Companion.start recorded on
        // the bare launcher.
        Activity products = Robolectric.buildActivity(ProductListActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get();
        clickRow(Screens.await(products, product));
        Intent intent = shadowOf(products).getNextStartedActivity();
        assertEquals(PublishShortReviewActivity.class.getName(), intent.getComponent().getClassName());
        Activity publish = Robolectric.buildActivity(PublishShortReviewActivity.class, intent).setup().visible().get();
        // Waiting for the product name makes sure the publish screen has shown the product it was
        // handed before the test types into it.
        Screens.await(publish, product);
        return publish;
    }

    /** Opens the product, then its short reviews from the strip's review. */
    private static Activity openReviews(String subjectId, String product, String review) {
        Activity detail = openProduct(subjectId, product);
        // The review text is clicked where it appears on the product detail screen; that click
        // opens the product's short-review list.
        clickRow(Screens.await(detail, review));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProductComDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ProductComDetailActivity.class, intent).setup().visible().get();
    }

    /** Opens the product's short reviews, then the review from its row. */
    private static Activity openReview(String subjectId, String product, String review) {
        Activity reviews = openReviews(subjectId, product, review);
        // The same review text is looked up again, this time as a row in the short-review list,
        // and clicking it opens ReviewDetailActivity.
        clickRow(Screens.await(reviews, review));
        Intent intent = shadowOf(reviews).getNextStartedActivity();
        assertEquals(ReviewDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ReviewDetailActivity.class, intent).setup().visible().get();
    }

    /** Waits until the view with this id on the activity shows the text, and returns the view showing it. */
    private static View awaitIn(Activity activity, int id, String text) {
        // One-slot holder so the polling lambda can return the matching view to the caller.
        View[] found = new View[1];
        Await.until("\"" + text + "\"", () -> {
            // Screens.root runs on every poll, before the view is looked up by id.
            Screens.root(activity);
            View in = activity.findViewById(id);
            // The assignment inside the condition stores the match, so found[0] is set whenever
            // the wait succeeds.
            return in != null && (found[0] = Screens.find(in, text)) != null;
        });
        return found[0];
    }

    /** Clicks the nearest clickable view holding this one (a list row, a tag). */
    private static void clickRow(View view) {
        // Climbs from the given view through its parents until one has a click listener. The view
        // itself counts if it has one, so a text inside a list row or tag clicks that row or tag.
        View v = view;
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}

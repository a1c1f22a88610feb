/*
 * Gives the adapter tests shared helpers, all driven on Robolectric's paused main looper: parse
 * JSON with Gson, build an activity, put an adapter on a vertical RecyclerView, fetch laid-out
 * rows and click views. Almost every helper ends with idle, so work posted to the main thread runs
 * before the caller asserts. filterUnpublished and filter run an adapter's Filter on its
 * background thread. reused and rowAfterLateImage rebind a holder to another item, the latter
 * while an ImageServer holds back an image response.
 */
package app.adapters;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * What the app's screens do in the tests: data from JSON as the server sends it, an adapter on a
 * RecyclerView in an activity, and the rows it shows.
 */
final class Screens {

    /** Lenient JSON: single quotes stand for double quotes. */
    static <T> T json(String json, TypeToken<T> type) {
        // The TypeToken keeps the generic element type, so lists parse into the model class
        // instead of into maps.
        return new Gson().fromJson(json, type.getType());
    }

    /**
     * For arrays and single objects, where a plain class carries the full type.
     */
    static <T> T json(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    static Activity activity() {
        // setup runs create, start and resume, so the activity can take a content view.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static RecyclerView show(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        // Attaching the list to the activity gives it a window, and idle then runs the layout pass
        // that binds the visible rows.
        activity.setContentView(recycler);
        idle();
        return recycler;
    }

    static void idle() {
        // Robolectric's paused looper runs posted work only when told to; this call runs
        // everything queued so far.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(RecyclerView recycler, int position) {
        // Scrolling and then idling lays out the row; findViewHolderForAdapterPosition returns
        // null for a position with no bound holder, which would fail here with a
        // NullPointerException.
        recycler.scrollToPosition(position);
        idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void click(View row, int id) {
        row.findViewById(id).performClick();
        // Runs whatever the click listener posted before the caller checks the result.
        idle();
    }

    /** Runs the adapter's filter, which works on a thread of its own, and publishes its result. */
    static void filter(Filterable adapter, String query) throws InterruptedException {
        filterUnpublished(adapter, query);
        idle();
    }

    /** Robolectric's ShadowFilter filters on the calling thread; @Direct runs Android's own Filter.filter. */
    @ForType(Filter.class)
    interface AndroidFilter {
        @Direct
        void filter(CharSequence constraint, Filter.FilterListener listener);
    }

    /**
     * Runs the adapter's filter as Android does, on a thread of its own, and waits until its result
     * is queued for the main thread, not yet run.
     */
    static void filterUnpublished(Filterable adapter, String query) throws InterruptedException {
        // A null listener means nothing is told when filtering ends; the loop below watches the
        // main looper instead.
        reflector(AndroidFilter.class, adapter.getFilter()).filter(query, null);
        // Polls for up to 500 times 10 ms, five seconds in all, until the filter's result has been
        // queued; if it never is, the method returns anyway and the caller's assertions decide.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
    }

    /** A row whose holder, bound to position from, is reused for position to, as a scrolling list does. */
    static <VH extends RecyclerView.ViewHolder> View reused(RecyclerView recycler, RecyclerView.Adapter<VH> adapter, int from, int to) {
        // View type 0 is passed as given; createViewHolder and bindViewHolder run the adapter's
        // hooks without any layout pass.
        VH holder = adapter.createViewHolder(recycler, 0);
        adapter.bindViewHolder(holder, from);
        // Binding the same holder a second time is what a recycled row goes through.
        adapter.bindViewHolder(holder, to);
        return holder.itemView;
    }

    /**
     * Shows items with row 0's image held at the server, rebinds row 0 to item 1, which has no
     * image url, then lets the held load end, and returns row 0.
     */
    static <T> View rowAfterLateImage(Activity activity, ImageServer images, String name, RecyclerView.Adapter<?> adapter,
            List<T> items, int imageId) throws InterruptedException {
        // Holding before show makes row 0's image request wait inside the server while the adapter
        // binds.
        images.hold();
        RecyclerView recycler = show(activity, adapter);
        // Without an item animator, notifyItemChanged rebinds the existing holder instead of
        // handing the change animation a new one, so the same view receives the late load.
        recycler.setItemAnimator(null);
        assertTrue(images.asked(name));
        // Row 0 now holds item 1's data, which has no image url.
        items.set(0, items.get(1));
        adapter.notifyItemChanged(0);
        idle();
        images.release();
        ImageView image = row(recycler, 0).findViewById(imageId);
        Drawable shown = image.getDrawable();
        // Waits up to one second for the image to change, idling each time so a late result posted
        // to the main thread gets applied; if nothing changes, the loop just ends.
        for (int i = 0; i < 100 && image.getDrawable() == shown; i++) {
            Thread.sleep(10);
            idle();
        }
        return row(recycler, 0);
    }

    /** An image server on this machine that records the paths asked of it; hold() keeps its answers back until release(). */
    static final class ImageServer implements AutoCloseable {
        private final HttpServer server;
        final List<String> paths = Collections.synchronizedList(new ArrayList<>());
        /**
         * volatile because the server's threads read the latch that the test thread replaces; a
         * count of 0 lets requests answer at once.
         */
        private volatile CountDownLatch held = new CountDownLatch(0);

        ImageServer() throws IOException {
            // Port 0 lets the system pick a free port on the loopback address.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                paths.add(exchange.getRequestURI().getPath());
                try {
                    // A request blocks here until release counts down the current latch.
                    held.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Every request gets a 404 with no body, so each held image load fails once it is
                // released.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            });
            server.start();
        }

        String url(String name) {
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
        }

        /** True once name was asked for, within ten seconds. */
        boolean asked(String name) throws InterruptedException {
            for (int i = 0; i < 1000 && !paths.contains("/" + name); i++) {
                Thread.sleep(10);
                // Idling while waiting lets main-thread work, such as binding a row, run and start
                // the request.
                idle();
            }
            return paths.contains("/" + name);
        }

        void hold() {
            // A fresh latch holds only requests that reach await after this call; requests already
            // past it are not affected.
            held = new CountDownLatch(1);
        }

        void release() {
            held.countDown();
        }

        @Override
        public void close() {
            // Releasing first frees any handler blocked on the latch, so stopping the server does
            // not leave it waiting.
            release();
            server.stop(0);
        }
    }
}

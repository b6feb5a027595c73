package app.compose.core;

import com.qiniu.pili.droid.shortvideo.PLComposeItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The images of an image-to-video composition, one after the other, each for its own duration.
 * Positions are in milliseconds from the start; frame indexes count the images from 1, and 0 means
 * a position past the end.
 */
public class Composition {

    /**
     * Frames per second of the preview and of the exported video's timeline.
     */
    private static final int FRAME_RATE = 25;

    private final List<PLComposeItem> items = new ArrayList<>();
    private int width;
    private int height;

    public synchronized void addItem(PLComposeItem item) {
        items.add(item);
    }

    public synchronized void removeItem(PLComposeItem item) {
        items.remove(item);
    }

    /**
     * The items in order; the list follows later additions and removals.
     */
    public List<PLComposeItem> getSource() {
        return Collections.unmodifiableList(items);
    }

    public synchronized long getDuration() {
        long duration = 0;
        for (PLComposeItem item : items) {
            duration += item.getDurationMs();
        }
        return duration;
    }

    /**
     * 1-based index of the image shown at positionMs, 0 when the position is past the last image.
     */
    public synchronized int getFrameIndex(long positionMs) {
        long end = 0;
        for (int i = 0; i < items.size(); i++) {
            end += items.get(i).getDurationMs();
            if (positionMs < end) {
                return i + 1;
            }
        }
        return 0;
    }

    public int getFrameRate() {
        return FRAME_RATE;
    }

    /**
     * Size of the pictures the composition is drawn at.
     */
    public synchronized void setEncodingSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public synchronized void release() {
        items.clear();
    }
}

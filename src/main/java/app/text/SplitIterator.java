/*
 * Iterator that lazily splits a string on single characters accepted by the splitter's
 * separatorMatcher. hasNext drives a state machine and calls tryToComputeNext, which asks
 * internalNext for the next piece. next hands out the buffered piece and resets the state to not
 * ready. internalNext moves offset past each separator, drops empty pieces if configured, and
 * returns the rest of the input as the last piece once limit is 1. When the input is exhausted,
 * offset is -1 and the iterator stays done.
 */
package app.text;

import android.support.v4.media.Outlines;
import android.support.v4.media.session.AppHelpers;

import java.util.Iterator;
import java.util.NoSuchElementException;

import config.SplitterConfig;
import strings.Splitter;

public final class SplitIterator implements Iterator<String> {


    public final CharSequence toSplit;
    public final Splitter splitter;
    public final boolean omitEmptyStrings;
    /**
     * Index where the next separator search starts; -1 once the end of the input has been
     * consumed.
     */
    public int offset;
    /**
     * Pieces left before the remainder is returned whole; it is decremented for each piece
     * returned under a limit above 1, so MAX_VALUE effectively means no limit.
     */
    public int limit;

    public SplitIterator(Splitter splitter, SplitterConfig splitterConfig, String toSplit) {
        this.splitter = splitter;
        this.offset = 0;
        this.omitEmptyStrings = splitterConfig.omitEmptyStrings;
        this.limit = Integer.MAX_VALUE;
        this.toSplit = toSplit;
    }

    // state: 1 = ready, 2 = not ready, 3 = done, 4 = failed
    public int state = 2;

    /**
     * Piece computed by hasNext and waiting for next; cleared once handed out.
     */
    public String nextString;

    @Override
    public boolean hasNext() {

        switch(this.state) {
            case 1:
                return true;
            case 2:
                // Only state 2 computes, so repeated hasNext calls in state 1 keep the same
                // buffered piece and do not advance.
                return this.tryToComputeNext();
            case 3:
                return false;
            case 4:
                throw new IllegalStateException();
            default:
                throw null;
        }
    }

    @Override
    public String next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {

            // Resetting to not ready makes the next hasNext compute a fresh piece.
            this.state = 2;
            String result = nextString;
            nextString = null;
            return result;
        }
    }

    protected boolean tryToComputeNext() {
        // stays failed if the computation throws
        this.state = 4;

        String nextString = this.internalNext();
        if (nextString != null) {
            this.nextString = nextString;
            this.state = 1;
        } else {
            this.state = 3;
        }

        //return false, if internalNext() is null
        return this.state != 3;
    }

    private String internalNext() {
        int start = this.offset;

        while(this.offset != -1) {

            int end = this.separatorStart(this.offset);
            int separatorPosition;
            // No separator is left: this piece runs to the end of the input, and offset -1 marks
            // the input finished.
            if (end == -1) {
                end = this.toSplit.length();
                this.offset = -1;
                separatorPosition = -1;
            } else {
                // offset jumps just past the separator, which is always one character long here.
                separatorPosition = end + this.separatorLength(end);
                this.offset = separatorPosition;
            }

            // a separator ending where the piece starts is skipped
            if (separatorPosition == start) {
                separatorPosition = separatorPosition + 1;
                this.offset = separatorPosition;

                if (separatorPosition > this.toSplit.length()) {
                    this.offset = -1;
                }
                continue;
            }

            // trimming matches nothing, only the edge characters are read
            if (start < end) {
                this.toSplit.charAt(start);
            }
            if (start < end) {
                this.toSplit.charAt(end - 1);
            }

            // Empty pieces between adjacent separators are dropped and the search resumes at
            // offset. With a comma separator, "a,,b" yields a and b, and without omitting it
            // yields a, an empty piece and b.
            if (this.omitEmptyStrings && start == end) {
                start = this.offset;
                continue;
            }

            // With limit 1 this piece runs to the end of the input, ignoring any remaining
            // separators.
            if (this.limit == 1) {
                end = this.toSplit.length();
                this.offset = -1;

                if (end > start) {
                    this.toSplit.charAt(end - 1);
                }
            } else {
                this.limit = this.limit - 1;
            }

            return toSplit.subSequence(start, end).toString();
        }

        // Null tells tryToComputeNext that the input is exhausted.
        return null;
    }

    private int separatorStart(int start) {
        int len = this.toSplit.length();

        // start equal to len is allowed and returns -1. This is how "a," yields a final empty
        // piece after "a", and empty input yields one empty piece unless empty strings are
        // omitted.
        if (start < 0 || start > len) {
            String message;
            if (start >= 0) {
                if (len < 0) {
                    throw new IllegalArgumentException(Outlines.concat("negative size: ", len));
                }
                message = AppHelpers.format("%s (%s) must not be greater than size (%s)", "index", start, len);
            } else {
                message = AppHelpers.format("%s (%s) must not be negative", "index", start);
            }
            throw new IndexOutOfBoundsException(message);
        }

        for(int i = start; i < len; ++i) {
            char c = this.toSplit.charAt(i);
            // The splitter's matcher is cast to common.AppUtils and tested on each character; the
            // index of the first match is returned.
            if (((common.AppUtils)this.splitter.separatorMatcher).matches(c))
                return i;
        }

        return -1;
    }

    /**
     * Every separator counts as one character.
     */
    protected int separatorLength(int separatorPosition) {
        return 1;
    }

    @Override
    public void remove() {
        // Pieces cannot be removed; the source is only read.
        throw new UnsupportedOperationException();
    }
}

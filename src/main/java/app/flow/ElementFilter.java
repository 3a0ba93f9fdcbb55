/*
 * Abstract predicate: each subclass decides for an element whether accept returns true.
 */
package app.flow;

public abstract class ElementFilter {

    public abstract boolean accept(Object element);

}

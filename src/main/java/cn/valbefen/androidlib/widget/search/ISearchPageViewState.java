/*
 * An empty class: it declares no fields or methods and holds no state.
 */
package cn.valbefen.androidlib.widget.search;

public class ISearchPageViewState {
}

package unnamed;

/**
 * Callback for a tapped drama item and its position in the list.
 */
public interface ItemClickListener {

    void onItemClick(DramaItem drama,int position);

}

package unnamed;

/** An object that can be loaded. */
public interface Loadable {

  /**
   * Performs the load.
   */
  void load() throws com.oplus.tbl.exoplayer2.at, com.oplus.tbl.exoplayer2.util.k.c;

}

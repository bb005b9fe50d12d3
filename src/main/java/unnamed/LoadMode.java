/*
 * Lists three ways of loading: full, streamed or partial.
 */
package unnamed;

public enum LoadMode {
  FullLoad,
  Stream,
  PartialLoad,
}

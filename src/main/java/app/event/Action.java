/*
 * Declares a single no-argument callback that implementations run only for its side effect.
 */
package app.event;

public interface Action {
   void updateBlockMetadataSimple();
}

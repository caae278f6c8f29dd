/*
 * Names two game modes, each carrying a fixed string key such as "join_tournament" for
 * JoinTournament.
 */
package app.game;

import org.jetbrains.annotations.NotNull;

public enum GameMode {
   ContextChoose("context_choose"),
   JoinTournament("join_tournament");

   @NotNull
   public final String key;

   GameMode(String key) {
      this.key = key;
   }
}

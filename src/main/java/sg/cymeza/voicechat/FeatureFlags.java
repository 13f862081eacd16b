/*
 * Holder of boolean feature switches that all start true, plus a label that starts null; flagA,
 * flagB, flagG and flagH are final, so the constructor's true values can never change.
 */
package sg.cymeza.voicechat;

public final class FeatureFlags {

  public boolean flagY = true;
  public boolean flagX = true;
  public boolean flagW = true;
  public boolean flagV = true;
  public boolean flagU = true;
  public String label;

  public FeatureFlags() {
    this.flagA = true;
    this.flagB = true;
    this.flagC = true;
    this.flagD = true;
    this.flagE = true;
    this.flagF = true;
    this.flagG = true;
    this.flagH = true;
  }

  public final boolean flagA;
  public final boolean flagB;
  public boolean flagC;
  public boolean flagD;
  public boolean flagE;
  public boolean flagF;
  public final boolean flagG;
  public final boolean flagH;
}

/*
 * Single callback telling a parent tab to open the details view.
 */
package logic.listener;

public interface IActivityToFrgParentTab {

    void openDetailsFrg();
}

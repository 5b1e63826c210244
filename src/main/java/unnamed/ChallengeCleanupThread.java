package unnamed;

final class ChallengeCleanupThread extends Thread {
    private ChallengeDialog target;
    ChallengeCleanupThread(ChallengeDialog target) {
        this.target = target;
    }

    /**
     * Leaves only rightList attached and focused. leftList may be null, hence the check.
     * finishLoading ends the loading state last.
     */
    public final void run() {
        ChallengeDialog.reset(target);
        target.children.removeElement(target.leftList);
        target.children.removeElement(target.rightList);
        target.clearItems();
        target.attachList(target.rightList);
        target.rightList.active = true;
        if(target.leftList != null)
            target.leftList.active = false;
        target.rightList.selectFirst();
        Game.finishLoading();
    }
}

package unnamed;

final class ChallengeCleanupThread extends Thread {
    private ChallengeHomePage target;
    ChallengeCleanupThread(ChallengeHomePage target) {
        this.target = target;
    }

    /**
     * Leaves only receivedList attached and focused. activeList may be null, hence the check.
     * finishLoading ends the loading state last.
     */
    public final void run() {
        ChallengeHomePage.reloadReceived(target);
        target.children.removeElement(target.activeList);
        target.children.removeElement(target.receivedList);
        target.buildReceivedList();
        target.addList(target.receivedList);
        target.receivedList.active = true;
        if(target.activeList != null)
            target.activeList.active = false;
        target.receivedList.selectFirst();
        Game.finishLoading();
    }
}

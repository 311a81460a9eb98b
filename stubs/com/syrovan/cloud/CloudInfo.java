package com.syrovan.cloud;

/**
 * Stands in for the cloud-storage service client's account info: the account's cloud state and the
 * date its service runs to.
 */
public final class CloudInfo
{
    private final int state;
    private final String deadline;

    CloudInfo(int state, String deadline)
    {
        this.state = state;
        this.deadline = deadline;
    }

    public int getState()
    {
        return state;
    }

    public String getDeadline()
    {
        return deadline;
    }
}

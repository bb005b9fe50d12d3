// Stand-in for the BidMachine SDK's rendering protobuf messages.
package io.bidmachine.protobuf.rendering;

public class Rendering
{
    public static class Phase
    {
        public static class Event
        {
            public static class Task
            {
            }
        }
    }
}

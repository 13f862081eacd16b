package sg.cymeza.voicechat;

/** One stage of the image pipeline: produces results of type T for a request and hands them to the consumer. */
public interface ImageProducer<T> {
    void produceResults(CallerContext<T> consumer, ImageRequestState context);
}

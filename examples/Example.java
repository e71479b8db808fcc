/*
 * Prints what five library helpers return for fixed sample input, each line labelled with the case
 * it covers. The time-based calls take offsets from one clock read, so their output is the same on
 * every run.
 */
import com.abc.hzzhuyan.yaohuan.activity.net.FestivalMapper;
import com.abc.hzzhuyan.yaohuan.activity.net.FestivalNotifier;
import com.abc.hzzhuyan.yaohuan.activity.net.RewardMapper;
import java.util.Arrays;

/** Calls a few of the library's helpers on sample input and prints what they return. */
public class Example {
    public static void main(String[] args) {
        long now = System.currentTimeMillis();
        long hour = 3_600_000L;

        // 60 hours is 2.5 days, and remaining days round up, so this prints 3.
        System.out.println("VIP days left (expires in 2.5 days): "
                + new RewardMapper().getVipRemainDays(now + 60 * hour));
        System.out.println("Like count 12345: " + new FestivalNotifier().formatLikeCount(12_345));
        System.out.println("Masked phone: " + FestivalMapper.maskPhoneNumber("13812345678"));
        // The extra minute keeps the age past three whole hours, so the label reads '3 h ago'.
        System.out.println("Message sent 3 h ago: "
                + new FestivalMapper().getChatTimeLabel(now - 3 * hour - 60_000L));
        System.out.println("Hashtags: " + Arrays.toString(
                FestivalNotifier.parseHashTags("Karaoke night #music #friday_fun with #music")));
    }
}

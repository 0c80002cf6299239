import java.io.IOException;

import org.peltenex.Capture;
import org.peltenex.PelteNex;

/**
 * Plays a caller of PelteNex: stubs an interface and a concrete class, records
 * a value, an exception for a void method and a capture, then uses the stubs.
 * Run as the README shows.
 */
public class StubExample {

	public interface Greeter {
		String greet(String name);

		void save() throws IOException;
	}

	public static class Basket {
		public int add(String item) {
			return 1;
		}
	}

	public static void main(String[] args) throws IOException {
		Greeter greeter = PelteNex.createStub(Greeter.class);
		PelteNex.stub(greeter.greet(PelteNex.any(String.class))).withValue("Hello");
		greeter.save();
		PelteNex.replyToLastMethodCall().withException(new IOException("disk full"));

		Basket basket = PelteNex.createStub(Basket.class);
		Capture capture = new Capture();
		PelteNex.setupCapture(basket.add(null)).useCapture(capture);

		System.out.println("greet returns: " + greeter.greet("Ann"));
		try {
			greeter.save();
		} catch (IOException e) {
			System.out.println("save throws: " + e);
		}
		System.out.println("basket.add returns: " + basket.add("apple"));
		basket.add("pear");
		System.out.println("captured argument: " + capture.getValue());
	}
}

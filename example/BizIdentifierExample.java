/*
 * Starts the full application context and drives the two services as a client would. It creates
 * identifier EXAMPLE for tenant 1 and ability 1, reads it back by code, and attaches a text
 * implementation of extension 1 to it. It then prints the identifier's id, code and status with
 * the number of implementations of extension 1, and try-with-resources closes the context
 * afterwards.
 */
import com.ai.bmg.biz_identifier.BizIdentifierApplication;
import com.ai.bmg.biz_identifier.model.BizIdentifier;
import com.ai.bmg.biz_identifier.model.TextExtImpl;
import com.ai.bmg.biz_identifier.service.BizIdentifierQueryService;
import com.ai.bmg.biz_identifier.service.BizIdentifierService;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;

/** Creates an identifier, attaches a text extension implementation and reads both back. */
public class BizIdentifierExample {
	public static void main(String[] args) throws Exception {
		try (ConfigurableApplicationContext context = SpringApplication.run(BizIdentifierApplication.class, args)) {
			BizIdentifierService service = context.getBean(BizIdentifierService.class);
			BizIdentifierQueryService query = context.getBean(BizIdentifierQueryService.class);
			service.createBizIdentifier("Example", "EXAMPLE", "an example identifier", 1L, 1L);
			BizIdentifier identifier = query.findByCode("EXAMPLE").get(0);
			TextExtImpl text = new TextExtImpl();
			text.setExtensionId(1L);
			service.addTextExtension(identifier.getBizIdentifierId(), text);
			System.out.println("identifier " + identifier.getBizIdentifierId() + " " + identifier.getCode()
					+ " status " + identifier.getDataStatus() + ", implementations of extension 1: "
					+ query.countExtensionImplByExtensionId(1L));
		}
	}
}

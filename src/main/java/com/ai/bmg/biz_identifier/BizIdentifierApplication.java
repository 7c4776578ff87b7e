/*
 * Spring Boot entry point; component and entity scanning starts from this package and covers
 * everything beneath it.
 */
package com.ai.bmg.biz_identifier;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class BizIdentifierApplication {
	public static void main(String[] args) {
		SpringApplication.run(BizIdentifierApplication.class, args);
	}
}
